/*
 * Cancel filter for the patch prompt: calling matches ends the whole process with exit status 0.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import kr.co.melrelor.eos.mobile.chn.popup.ObjectFilter;

/**
 * cancel listener for popup
 * 
 */
class ExitListener implements ObjectFilter {
	final UpdateCheckTask owner;

	ExitListener(UpdateCheckTask owner) {
		this.owner = owner;
	}

	@Override
	public boolean matches(Object object) {
		System.exit(0);
		return true;
	}
}
