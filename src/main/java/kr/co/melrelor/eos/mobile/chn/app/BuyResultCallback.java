package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.data.CommunityData;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.popup.MessagePopup;

/**
 * Purchase reply handler. On success it updates local state and shows a completion popup.
 */
class BuyResultCallback implements ResultCallback {

	final CashshopBuyFragment fragment;
	BuyResultCallback(CashshopBuyFragment cashshopBuyFragment) {
		fragment = cashshopBuyFragment;
	}

	@Override
	public void onOpen() {
		
		
	}
	@Override
	public void onUpdate(Object jsonData) {

		// The basket is cleared only in gift mode, which is set when the items came from the cart;
		// page 1 handed back to the shop shows the emptied cart.
		if (fragment.giftMode) {
			UserDataManager.getInstance().getProfile().getBasket()
					.clear();
			fragment.setData(1);
		}
		// One slot is consumed per list entry, matching the one-slot-per-item rule in tryBuy.
		UserDataManager.getInstance().getProfile().shopList.addCount(fragment.itemList
				.size());
		CommunityData.getInstance().resetRequests();
		MessagePopup popup = new MessagePopup(fragment.getActivity());
		popup.setDoneListener(new BuyEndDialogListener(this));
		// The popup has its button hidden. BuyEndDialogListener returns to the shop when it
		// completes.
		popup.setMessage(R.string.cashshop_signend_message_title,
				R.string.cashshop_signend_message).hideButton().show();

	}
	@Override
	public void onError(Object capsule) {
		
		
	}

}
