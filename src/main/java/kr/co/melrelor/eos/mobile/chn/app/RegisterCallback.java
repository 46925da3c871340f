/*
 * Handles the reply to requestRegister. On success it may also open a popup with an amount derived
 * from the item's timestamp and the profile's ratio. That popup appears only when the profile's
 * headerTitle parses to zero or less. The screen is left right afterwards, whether or not the
 * popup was shown.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.EnabledResponse;
import kr.co.melrelor.eos.mobile.chn.popup.MoneyTypePopup;
import kr.co.melrelor.eos.util.HtmlFormatter;

/* package */ class RegisterCallback implements ResultCallback {
	
	final AuctionItemDetailFragment owner;
	
	RegisterCallback(AuctionItemDetailFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onOpen() {
	}
	
	@Override
	public void onError(Object e) {
	}
	
	@Override
	public void onUpdate(Object response) {
		EnabledResponse ack = (EnabledResponse)response;
		// On success the item leaves the listings and saleCount goes up before the screen is
		// left. On failure only a toast is shown and the screen stays.
		if(ack.enabled) {
			owner.setData(owner.item);
			// 성공.
			UserDataManager.getInstance().getProfile().removeItem(owner.item);
			++UserDataManager.getInstance().getProfile().saleCount;
			
			// 등록시 등록비 체크.
			long getTuchCommiCount = HtmlFormatter.parseLong(UserDataManager.getInstance().getProfile().headerTitle);
			long money = 0;
			if(getTuchCommiCount <= 0)
			{
				long price = owner.item.timestamp;
			    // dcRate is the ratio as a whole percent, rounded down: a ratio of 0.25 gives 25.
			    int dcRate = (int)Math.floor(UserDataManager.getInstance().getProfile().ratio*100);
				// Example: a price of 1000 with a ratio of 0.25 gives 1000 − 250 = 750. The cast
				// drops any fraction of the product.
				money = price - (long) (price*UserDataManager.getInstance().getProfile().ratio);//할인율이 적용된 등록비 계산
				
				// The percent sign is passed in as an argument instead of being written into the
				// format string.
				String message = String.format(owner.getString(R.string.saleregist_calculatetax_messagee), dcRate, "%");
				MoneyTypePopup popup = new MoneyTypePopup(owner.getActivity());
				popup.setup(R.string.saleregist_calculatetax_messagee_title, message, money).show();
			}
			
			FragmentNavigator.getInstance().goBack(owner.getActivity());
		} else {
			Toast.makeText(owner.getActivity(), R.string.saleregist_calculatesaleregist_faile, Toast.LENGTH_LONG).show();
		}
	}
}
