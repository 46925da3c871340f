/*
 * Result handler for the request sent by FriendAddDialog.onAdded. onOpen, onUpdate and onError all
 * do the same thing: if a fragment tagged CommunityFragment exists, its pending type is set to 2,
 * and then the activity of the CharacterListFragment behind the dialog goes back.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.support.v4.app.Fragment;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;

class FriendAddCallback implements ResultCallback {

	final FriendAddDialog owner;
	
	FriendAddCallback(FriendAddDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onOpen() {
        // owner.owner is the CharacterListFragment. A missing CommunityFragment only skips
        // setPendingType; the back press still runs.
        Fragment f1 = FragmentNavigator.getInstance().findFragmentByTag(owner.owner.getActivity(), "CommunityFragment");
        if (null != f1) {
            ((CommunityFragment)f1).setPendingType(2);
        }
        owner.owner.getActivity().onBackPressed();
	}

	@Override
	public void onUpdate(Object result) {
        Fragment f1 = FragmentNavigator.getInstance().findFragmentByTag(owner.owner.getActivity(), "CommunityFragment");
        if (null != f1) {
            ((CommunityFragment)f1).setPendingType(2);
        }
        owner.owner.getActivity().onBackPressed();
		
	}

	@Override
	public void onError(Object result) {
        Fragment f1 = FragmentNavigator.getInstance().findFragmentByTag(owner.owner.getActivity(), "CommunityFragment");
        if (null != f1) {
            ((CommunityFragment)f1).setPendingType(2);
        }
        owner.owner.getActivity().onBackPressed();
	}

}
