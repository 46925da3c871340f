/*
 * Done listener for the purchase confirm popup: check ignores its argument, calls requestPurchase
 * (which does its own remaining-count check) and returns true.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

/* package */ class PurchaseConfirmCallback implements ObjectCondition {
	
	final AuctionItemDetailFragment owner;
	
	PurchaseConfirmCallback(AuctionItemDetailFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean check(Object object) {
		owner.requestPurchase();
		
		return true;
	}
}
