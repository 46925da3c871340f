/*
 * Done listener for the owner's confirm popup: check ignores its argument, calls requestExpire on
 * the detail fragment and returns true.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

/* package */ class ExpireConfirmCallback implements ObjectCondition {
	
	final AuctionItemDetailFragment owner;
	
	ExpireConfirmCallback(AuctionItemDetailFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean check(Object object) {
		owner.requestExpire();
		
		return true;
	}
}
