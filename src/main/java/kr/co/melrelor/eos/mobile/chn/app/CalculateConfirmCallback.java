/*
 * Done listener for the rank-1 popup: check ignores its argument, calls the detail fragment's
 * requestRegister and returns true.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

/* package */ class CalculateConfirmCallback implements ObjectCondition {
	
	final AuctionItemDetailFragment owner;
	
	CalculateConfirmCallback(AuctionItemDetailFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean check(Object object) {
		owner.requestRegister();
		
		return true;
	}
}
