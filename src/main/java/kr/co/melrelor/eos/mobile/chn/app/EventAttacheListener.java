/*
 * Handles the answer to the event attachment request sent by receiveEventItems. Each outcome is
 * only logged, and on success the screen also goes back one step, which returns from the present
 * detail.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.util.Logger;

class EventAttacheListener implements ResultCallback {

	EventAttacheListener(CashshopPresentDetailFragment cashshopPresentDetailFragment) {
		this.owner = cashshopPresentDetailFragment;
	}

	final CashshopPresentDetailFragment owner;
	
	@Override
	public void onOpen() {
		Logger.error((Object) "getEventAttache", "onError");
	}

	@Override
	public void onUpdate(Object connection) {
		Logger.error((Object) "getEventAttache", "onSuccese");
		FragmentNavigator.getInstance().goBack(owner.getActivity());
	}

	@Override
	public void onError(Object connection) {
		Logger.error((Object) "getEventAttache", "onFail");
	}

}
