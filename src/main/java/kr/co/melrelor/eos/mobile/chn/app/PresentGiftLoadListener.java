/*
 * Fills the present detail fragment from a DetailResponse2. Its details become the fragment's item
 * list, its category text goes into the message view, and the list view gets a new adapter.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.DetailResponse2;

class PresentGiftLoadListener implements ResultCallback {

	@Override
	public void onOpen() {
	}

	@Override
	public void onUpdate(Object connection) {
		
		DetailResponse2 response = (DetailResponse2) connection;
		owner.items = response.details;
		owner.messageText.setText(response.category);
		// Uses owner.items, just replaced, so the adapter and the later slot checks see the same
		// list.
		owner.listView.setAdapter(new CashShopItemAdapter(owner, owner.getActivity(), 0, owner.items));
	}

	@Override
	public void onError(Object connection) {

	}

	PresentGiftLoadListener(CashshopPresentDetailFragment cashshopPresentDetailFragment)
	{
		this.owner = cashshopPresentDetailFragment;
	}
	final CashshopPresentDetailFragment owner;
}
