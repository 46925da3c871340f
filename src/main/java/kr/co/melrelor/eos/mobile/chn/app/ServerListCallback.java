/*
 * Handles the server list reply. Every entry whose friendName is null or blank after trimming gets
 * its level as text instead. Then a new ServerListAdapter2 over that same list is set on the
 * owner's listView. Nothing happens on open or on error.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.FriendEntry;
import kr.co.melrelor.eos.mobile.chn.response.FriendListMessage;

class ServerListCallback implements ResultCallback {
	final ServerListFragment owner;

	ServerListCallback(ServerListFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onOpen() {
	}

	@Override
	public void onUpdate(Object result) {
		FriendListMessage message = (FriendListMessage) result;
		for (int index = 0;; index++) {
			if (index >= message.friends.size()) {
				// The adapter is set only after the loop has passed every entry, so each row
				// already has a non-blank name when it is drawn.
				this.owner.listView.setAdapter(new ServerListAdapter2(this.owner,
						this.owner.getActivity(), 0,
						message.friends));
				return;
			}
			FriendEntry entry = (FriendEntry) message.friends
					.get(index);
			if ((entry.friendName != null)
					&& (entry.friendName.trim().length() != 0))
				continue;
			// Fall back to the number when no name is given
			entry.friendName = String.valueOf(entry.level);
		}
	}

	@Override
	public void onError(Object result) {
	}
}
