/*
 * Lets the repurchase confirm popup start the purchase of the item chosen when the popup was
 * built, by calling RepurchaseFragment.purchase. It returns true whatever value the popup passes.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

class RepurchaseConfirmListener implements ObjectCondition {
	final RepurchaseFragment owner;

	private final ProfileInfo item;

	RepurchaseConfirmListener(RepurchaseFragment fragment,
			ProfileInfo item) {
		this.owner = fragment;
		this.item = item;
	}

	@Override
	public boolean check(Object value) {
		RepurchaseFragment.purchase(this.owner, this.item);
		return true;
	}
}
