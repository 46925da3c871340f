/*
 * Reply handler for StorageMoneyDialog.withdrawMoney: it keeps the requested amount and subtracts
 * it from the profile's warehouseMoney when the ReadyResponse reports ready; opening and errors
 * change nothing.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.ReadyResponse;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

class WithdrawTaskListener implements ResultCallback {
    private final long money;
    final StorageMoneyDialog dialog;

    WithdrawTaskListener(final StorageMoneyDialog dialog, final long money) {
        this.dialog = dialog;
        this.money = money;
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onUpdate(final Object o) {
        if (((ReadyResponse)o).ready) {
            // The stored amount is subtracted, not a figure from the reply, and no other balance
            // is raised here.
            UserDataManager.getInstance().getProfile().warehouseMoney -= this.money;
        }
    }

    @Override
    public void onError(final Object o) {
    }
}
