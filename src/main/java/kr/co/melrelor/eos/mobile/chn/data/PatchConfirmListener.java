/*
 * Done action of the patch prompt: check starts PatchManager.runPatchCheck with the
 * UpdateCheckTask's target versions and returns true.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

/**
 * patch confirmation listener.
 * 
 */
class PatchConfirmListener implements ObjectCondition {
	final UpdateCheckTask owner;

	PatchConfirmListener(UpdateCheckTask owner) {
		this.owner = owner;
	}

	@Override
	public boolean check(Object attribute) {
		owner.owner.runPatchCheck(owner.versions);
		return true;
	}
}
