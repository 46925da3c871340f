/*
 * Condition that re-requests info for the selected recipe's code, whatever object it gets, and
 * returns false.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

class RefreshAfterMakeCallback implements ObjectCondition {
	final ProSkillMakeItemFragment owner;

	RefreshAfterMakeCallback(ProSkillMakeItemFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean check(Object obj) {
		owner.requestItemInfo(owner.selectedItem.code);
		return false;
	}
}
