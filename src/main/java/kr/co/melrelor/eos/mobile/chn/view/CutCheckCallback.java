/*
 * Handles the server reply to a cut request made from the profile view. A channelId of 0 counts as
 * success: the name is added to the profile history, the profile view is redrawn with its own
 * userId and the name, and a toast names the user. Any other value shows a failure toast. onOpen
 * and onError do nothing.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.ChannelIdResponse;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

class CutCheckCallback implements ResultCallback {
    private final String name;
    final ProfileView profileView;

    CutCheckCallback(ProfileView profileView, String name) {
        this.profileView = profileView;
        this.name = name;
    }

    @Override // kr.co.melrelor.eos.mobile.chn.chat.ResultCallback
    public void onOpen() {
    }

    @Override // kr.co.melrelor.eos.mobile.chn.chat.ResultCallback
    public void onUpdate(Object result) {
        // The reply must be a ChannelIdResponse; any other type throws ClassCastException.
        if (((ChannelIdResponse) result).channelId == 0) {
            UserDataManager.getInstance().getProfile().addHistory(this.name);
            this.profileView.setProfile(this.profileView.userId, this.name);
            String message = String.format(this.profileView.getContext().getString(R.string.charaterinfo_cutcheckend_message), this.name);
            Toast.makeText(this.profileView.getContext(), message, Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(this.profileView.getContext(), R.string.charaterinfo_cutcheckendfail_message, Toast.LENGTH_LONG).show();
    }

    @Override // kr.co.melrelor.eos.mobile.chn.chat.ResultCallback
    public void onError(Object result) {
    }
}
