/*
 * Condition for a ProSkillMakeItemFragment popup that accepts every object, since check ignores
 * its argument and returns true.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

class AlwaysTrueCallback implements ObjectCondition {
	final ProSkillMakeItemFragment owner;

	AlwaysTrueCallback(ProSkillMakeItemFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean check(Object obj) {
		return true;
	}
}
