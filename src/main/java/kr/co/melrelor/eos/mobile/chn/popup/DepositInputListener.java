/*
 * Takes the Long amount from the deposit input popup and asks StorageMoneyDialog to deposit it
 * unless it is zero; it returns true in both cases.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

class DepositInputListener implements ObjectCondition {
    final StorageMoneyDialog dialog;

    DepositInputListener(final StorageMoneyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean check(final Object o) {
        final long longValue = (Long)o;
        if (longValue != 0L) {
            this.dialog.depositMoney(longValue);
        }
        return true;
    }
}
