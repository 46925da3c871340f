/*
 * Popup confirm hook that starts the fragment's tax request and returns true without looking at
 * the data.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

class SaleConfirmListener implements ObjectCondition {
	final AuctionMainFragment owner;
	
	SaleConfirmListener(AuctionMainFragment f) {
		owner = f;
	}
	
	@Override
	public boolean check(Object data) {
		owner.requestTaxInfo();
		return true;
	}
	
}
