/*
 * Done handler for the sale popup. It sends the Integer it receives to requestBuy with the tooltip
 * item's id and returns true.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

class SaleCallback implements ObjectCondition{
	final ProSkillMakeClickListener listener;
	SaleCallback(ProSkillMakeClickListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean check(Object obj) {
		listener.owner.requestBuy(listener.owner.tooltipContentView.getItemInfo().itemId, (Integer)obj);
		return true;
	}
}
