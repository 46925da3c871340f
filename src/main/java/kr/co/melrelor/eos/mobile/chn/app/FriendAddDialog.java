/*
 * Profile popup opened by CharacterListFragment.requestFriend. Its onAdded sends an
 * EmptyRequest202 through an InventoryTask, and FriendAddCallback handles the outcome.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.content.Context;

import kr.co.melrelor.eos.mobile.chn.popup.ProfilePopup;
import kr.co.melrelor.eos.mobile.chn.chat.request.EmptyRequest202;
import kr.co.melrelor.eos.mobile.chn.chat.handler.InventoryTask;

class FriendAddDialog extends ProfilePopup {

	final CharacterListFragment owner;
	
	FriendAddDialog(CharacterListFragment owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onAdded() {
        // The task is built on the owning fragment's activity, so that fragment must still be
        // attached.
        InventoryTask pt = new InventoryTask(owner.getActivity());
        pt.setCallback(new FriendAddCallback(this));
        EmptyRequest202 er = new EmptyRequest202();
        pt.execute(new String[]{er.serialize()});
	}
	
}
