/*
 * Handles the answer to the gift receive request. On success it adds the received item count to
 * the profile's shop list, refreshes page 2 of the shop fragment and goes back. Open and error do
 * nothing.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

class InventoryAddListener implements ResultCallback {

	@Override
	public void onOpen() {
	}

	@Override
	public void onUpdate(Object connection) {
		// Counts owner.items as loaded, so a load listener must have filled that list before
		// receiving.
		UserDataManager.getInstance().getProfile().shopList.addCount(owner.items.size());
		CashshopFragment next =  (CashshopFragment)FragmentNavigator.getInstance().findFragmentByTag(owner.getActivity(), CashshopFragment.class.getName());
		next.refreshPage(2);
		FragmentNavigator.getInstance().goBack(owner.getActivity());
	}

	@Override
	public void onError(Object connection) {
		
	}

	InventoryAddListener(CashshopPresentDetailFragment cashshopPresentDetailFragment)
	{
		this.owner = cashshopPresentDetailFragment;
	}
	
	final CashshopPresentDetailFragment owner;
	
}
