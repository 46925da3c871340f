/*
 * Confirm handler for the expire-all popup: it ignores the input, runs the fragment's expired-item
 * clearing, and returns true.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

class ConfirmExpireListener implements ObjectCondition {
    public ConfirmExpireListener(AllClearClickListener l) {
        this.owner = l;
    }

    private final AllClearClickListener owner;

    @Override
    public boolean check(Object input) {
        this.owner.owner.clearExpiredItems();
        return true;
    }
}
