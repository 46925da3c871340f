/*
 * When the unlock confirmation is accepted, it goes through the listener and its adapter to the
 * block list view, calls requestBlockList with the name and reports the condition as met.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

class ClearConfirmListener implements ObjectCondition {

    final BlockUnlockClickListener parent;
    private final String name;

    ClearConfirmListener(BlockUnlockClickListener parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    @Override
    public boolean check(Object obj) {
        parent.adapter.listView.requestBlockList(name);
        return true;
    }
}
