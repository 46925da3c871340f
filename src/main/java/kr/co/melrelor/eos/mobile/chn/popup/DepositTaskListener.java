/*
 * Reply handler for StorageMoneyDialog.depositMoney: it keeps the amount that was requested and,
 * when the DepositResponse reports success, adds that amount to the profile's warehouseMoney;
 * opening and errors change nothing.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.DepositResponse;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

class DepositTaskListener implements ResultCallback {
    private final long money;
    final StorageMoneyDialog dialog;

    DepositTaskListener(final StorageMoneyDialog dialog, final long money) {
        this.dialog = dialog;
        this.money = money;
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onUpdate(final Object o) {
        if (((DepositResponse)o).success) {
            // The stored request amount is added, not a figure from the reply.
            UserDataManager.getInstance().getProfile().warehouseMoney += this.money;
        }
    }

    @Override
    public void onError(final Object o) {
    }
}
