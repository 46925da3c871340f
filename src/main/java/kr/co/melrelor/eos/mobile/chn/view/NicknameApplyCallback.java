/*
 * Popup condition that passes the name fixed at construction to the profile view's addCut and
 * always returns true, so it never rejects.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

class NicknameApplyCallback implements ObjectCondition {
    private final String name;
    final ProfileView profileView;

    NicknameApplyCallback(ProfileView profileView, String name) {
        this.profileView = profileView;
        this.name = name;
    }

    @Override // kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition
    public boolean check(Object value) {
        // The value argument is not read; only the captured name is used.
        this.profileView.addCut(this.name);
        return true;
    }
}
