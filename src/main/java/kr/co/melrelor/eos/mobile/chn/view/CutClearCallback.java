/*
 * Handles the server reply to clearing a cut from the profile view. A resultCode of 0 removes the
 * name from the profile history, redraws the profile view with its own userId and the name, and
 * shows a toast naming the user. Any other code shows a failure toast. onOpen and onError do
 * nothing.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.BlockListRequest;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

class CutClearCallback implements ResultCallback {
    private final String name;
    final ProfileView profileView;

    CutClearCallback(ProfileView profileView, String name) {
        this.profileView = profileView;
        this.name = name;
    }

    @Override // kr.co.melrelor.eos.mobile.chn.chat.ResultCallback
    public void onOpen() {
    }

    @Override // kr.co.melrelor.eos.mobile.chn.chat.ResultCallback
    public void onUpdate(Object result) {
        // The reply must be a BlockListRequest; any other type throws ClassCastException.
        if (((BlockListRequest) result).resultCode == 0) {
            UserDataManager.getInstance().getProfile().removeHistory(this.name);
            this.profileView.setProfile(this.profileView.userId, this.name);
            String message = String.format(this.profileView.getContext().getString(R.string.charaterinfo_cutclearend_message), this.name);
            Toast.makeText(this.profileView.getContext(), message, Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(this.profileView.getContext(), R.string.charaterinfo_cutclearcheckfail_message, Toast.LENGTH_LONG).show();
    }

    @Override // kr.co.melrelor.eos.mobile.chn.chat.ResultCallback
    public void onError(Object result) {
    }
}
