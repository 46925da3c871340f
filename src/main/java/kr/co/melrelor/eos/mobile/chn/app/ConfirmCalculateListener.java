/*
 * Confirm handler for the calculate-all popup: it ignores the popup's value, has the owning
 * fragment send the calculate request, and returns true.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

class ConfirmCalculateListener implements ObjectCondition {
    public ConfirmCalculateListener(AllClearClickListener l) {
        this.owner = l;
    }

    private final AllClearClickListener owner;

    @Override
    public boolean check(Object obj) {
        this.owner.owner.requestSaleList();
        return true;
    }
}
