/*
 * Handles the result of a request made for the bottom control view. On open or error it sends the
 * user back to login when UserDataManager has no account id. On update it registers the view's
 * event listener, initialises the chat database, turns the lock off and shows the current profile.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.chat.handler.ChatDatabase;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

class BottomControlCallback implements ResultCallback {

    final BottomControlView bottomControl;

    BottomControlCallback(BottomControlView bottomControl) {
        this.bottomControl = bottomControl;
    }

    @Override
    public void onOpen() {
        // onOpen and onError make the same check, and when an account id exists neither of them
        // does anything else.
        if (!UserDataManager.getInstance().hasAccountId()) {
            FragmentNavigator.getInstance().backToLogin(bottomControl.getContext());
        }
    }

    @Override
    public void onUpdate(Object obj) {
        // The money listener is registered before the database init and before setCharacter reads
        // getProfile() below.
        UserDataManager.getInstance().addObserver(bottomControl.eventListener);
        ChatDatabase.getInstance(bottomControl.getContext()).init();
        bottomControl.setLockOff(true);
        bottomControl.setCharacter(UserDataManager.getInstance().getProfile());
    }

    @Override
    public void onError(Object obj) {
        if (!UserDataManager.getInstance().hasAccountId()) {
            FragmentNavigator.getInstance().backToLogin(bottomControl.getContext());
        }
    }
}
