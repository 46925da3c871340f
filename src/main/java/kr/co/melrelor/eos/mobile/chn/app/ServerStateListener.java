/*
 * Handles the server-list reply by finding the entry whose level equals the activity's zoneCode. A
 * state of 4 clears login info and shows the maintenance error; any other state requests character
 * info unless a forced logout is set. With no matching entry it opens the server list screen, and
 * open and error callbacks clear login info and return to login.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.FriendEntry;
import kr.co.melrelor.eos.mobile.chn.response.FriendListMessage;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;

class ServerStateListener implements ResultCallback {

	final MainActivity owner;

	ServerStateListener(MainActivity tag) {
		this.owner = tag;
	}

	@Override
	public void onOpen() {
		owner.clearLoginInfo();
		FragmentNavigator.getInstance().backToLogin(owner);
	}

	@Override
	public void onUpdate(Object data) {
		ArrayList<FriendEntry> friends = (ArrayList<FriendEntry>) ((FriendListMessage) data).friends;
		boolean checked = false;
		for (FriendEntry friend : friends) {
			if (owner.zoneCode == friend.level) {
				checked = true;

				// state 4: server under maintenance
				if (friend.state == 4) {
					owner.clearLoginInfo();
					owner.showCharacterError(
							R.string.login_serverstatefaile_title,
							R.string.serverpage_check_message);

				} else {
					if (!owner.forceLoggedOut) {
						owner.requestCharacterInfo();
					}
				}
				// Only the first matching entry is checked.
				break;
			}
		}

		if (!checked) {
			FragmentNavigator.getInstance().replaceFragment(owner,
					new ServerListFragment());
		}

	}

	@Override
	public void onError(Object data) {
		owner.clearLoginInfo();
		FragmentNavigator.getInstance().backToLogin(owner);
	}

}
