/*
 * Tap handler for the search result row; it forwards to the owning fragment's requestFriend.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;

class FindFriendClickListener implements View.OnClickListener {
	
	final CharacterListFragment owner;
	
	FindFriendClickListener(CharacterListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.requestFriend();
	}
}
