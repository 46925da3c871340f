/*
 * Takes the Long amount from the withdraw input popup and asks StorageMoneyDialog to withdraw it
 * unless it is zero; it returns true either way.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

class WithdrawInputListener implements ObjectCondition {
    final StorageMoneyDialog dialog;

    WithdrawInputListener(final StorageMoneyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean check(final Object o) {
        final long longValue = (Long)o;
        if (longValue != 0L) {
            this.dialog.withdrawMoney(longValue);
        }
        return true;
    }
}
