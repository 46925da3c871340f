/*
 * Done listener for the money input popup. It takes the entered amount as a Long, stores it in the
 * fragment's money field, and splits it across the gold and silver views.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

class MailMoneyCallback implements ObjectCondition {

	final MailSendFragment owner;

	MailMoneyCallback(MailSendFragment tag) {
		this.owner = tag;
	}

	@Override
	public boolean check(Object data) {
		long inputed = ((Long) data).longValue();
		owner.money = inputed;
		owner.goldText.setMoneyToGold(inputed);
		owner.silverText.setMoneyToSilver(inputed);
		return true;
	}
}
