/*
 * Popup condition that sends the activity back to the login screen and returns true, whatever data
 * it is given.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

class ExitConfirmCallback implements ObjectCondition {
	final MainActivity owner;

	ExitConfirmCallback(MainActivity tag) {
		this.owner = tag;
	}

	@Override
	public boolean check(Object data) {
		FragmentNavigator.getInstance().backToLogin(owner);
		return true;
	}
}
