/*
 * Handles the response to AuctionMainFragment.requestTaxInfo: once the profile's tax-free time has
 * run out it shows the after-tax total of the fragment's totalSellingPrice in a popup, and on
 * every update it recounts the fragment's totals from the profile list.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.popup.MoneyTypePopup;
import kr.co.melrelor.eos.util.HtmlFormatter;

class CalculateTaxCallback2 implements ResultCallback{

	final AuctionMainFragment owner;
	
	CalculateTaxCallback2(AuctionMainFragment f){
		owner = f;
	}
	
	@Override
	public void onOpen() {
	}

	@Override
	public void onUpdate(Object data) {
		long remainingTime = HtmlFormatter.remainingTime(UserDataManager.getInstance().getProfile().headerSubtitle);
		if(remainingTime <= 0){
			double taxRate = UserDataManager.getInstance().getProfile().ratio;
			int floorTaxRate = (int) Math.floor(taxRate * 100.0);
			// With a ratio of 0.05 and a total of 2000, the message shows 5, the tax is 100 and
			// the popup shows 1900; the cast drops any fraction of the tax.
			long taxValue = (long)(owner.totalSellingPrice * taxRate);
			long total = owner.totalSellingPrice - taxValue;									
			String msg = String.format(owner.getString(R.string.saleregist_calculatetax_messagee), floorTaxRate, "%");
			MoneyTypePopup popup = new MoneyTypePopup(owner.getActivity());
			popup.setup(R.string.saleregist_calculatetax_messagee_title, msg, total).show();
		}

		// Runs whether or not the popup was shown, so the screen always reflects the list after
		// the request.
		owner.updateTotals(UserDataManager.getInstance().getProfile().getList());
	}

	@Override
	public void onError(Object data) {
	}

}
