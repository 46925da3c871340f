package kr.co.melrelor.eos.mobile.chn.popup;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.ChargeResponse;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

/**
 * Applies a charge reply to the shared profile and refreshes the dialog's texts.
 */
class SoulChargeListener implements ResultCallback {
    final SoulChargeDialog dialog;

    SoulChargeListener(final SoulChargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onUpdate(final Object o) {
        // Only result code 0 changes anything; other codes and errors leave the profile and the
        // input as they were.
        if (((ChargeResponse)o).resultCode == 0) {
            final int intValue = Integer.valueOf(this.dialog.countInput.getText().toString());
            // The count is read from the input when the reply arrives, not when the request was
            // sent. It costs count times the rate, as SoulChargeDialog.isCountValid checks.
            UserDataManager.getInstance().getProfile().point -= intValue * UserDataManager.getInstance().getProfile().category;
            this.dialog.pointText.setText(String.valueOf(UserDataManager.getInstance().getProfile().point));
            this.dialog.soulText.setText(String.valueOf(UserDataManager.getInstance().getProfile().lastTimeG));
            // Resets the input for the next charge.
            this.dialog.countInput.setText("0");
        }
    }

    @Override
    public void onError(final Object o) {
    }
}
