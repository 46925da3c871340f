/*
 * Popup condition that returns the activity to the login screen and always reports true, ignoring
 * its data argument.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

class ExitConfirmCallbackAlt implements ObjectCondition {
	final MainActivity owner;

	ExitConfirmCallbackAlt(MainActivity tag) {
		this.owner = tag;
	}

	@Override
	public boolean check(Object data) {
		FragmentNavigator.getInstance().backToLogin(owner);
		return true;
	}
}
