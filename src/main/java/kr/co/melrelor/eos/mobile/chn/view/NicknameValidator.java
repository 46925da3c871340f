/*
 * Checks a nickname entered in a popup against the data manager's banned word list. A match shows
 * a warning toast and returns false, leaving the profile name unchanged. Otherwise the name is
 * applied to the profile view and true is returned.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.DataManager;
import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;
import kr.co.melrelor.eos.util.HtmlFormatter;

class NicknameValidator implements ObjectCondition {
    final ProfileView profileView;

    NicknameValidator(ProfileView profileView) {
        this.profileView = profileView;
    }

    @Override // kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition
    public boolean check(Object value) {
        // The value must be a String; any other type throws ClassCastException.
        String nickname = (String) value;
        if (HtmlFormatter.containsBannedWord(nickname, DataManager.getInstance().getRackList())) {
            Toast.makeText(this.profileView.getContext(), R.string.systemmessage_bannedwordprofile_message, Toast.LENGTH_LONG).show();
            return false;
        }
        this.profileView.setName(nickname);
        return true;
    }
}
