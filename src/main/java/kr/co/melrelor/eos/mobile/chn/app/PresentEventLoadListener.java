/*
 * Fills the present detail fragment from a DetailResponse. It stores the response's items, shows
 * its memo, and puts the items in a new adapter on the list view that the fragment chose for its
 * mode.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.DetailResponse;

class PresentEventLoadListener implements ResultCallback {

	@Override
	public void onOpen() {
	}

	@Override
	public void onUpdate(Object connection) {
		DetailResponse response = (DetailResponse)connection;
		owner.items = response.items;
		owner.messageText.setText(response.memo);
		owner.listView.setAdapter(new CashShopItemAdapter(owner, owner.getActivity(), 0, response.items));
	}

	@Override
	public void onError(Object connection) {

	}

	PresentEventLoadListener(CashshopPresentDetailFragment fragment)
	{
		this.owner =fragment;
	}

	final CashshopPresentDetailFragment owner;
}
