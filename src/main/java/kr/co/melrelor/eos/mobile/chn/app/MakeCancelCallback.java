package kr.co.melrelor.eos.mobile.chn.app;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.popup.ObjectFilter;

/**
 * Cancel handler for making: it always shows a toast and returns true, but closes the dialogs only
 * when a round has started.
 */
class MakeCancelCallback implements ObjectFilter {
	final ProSkillMakeItemFragment owner;

	MakeCancelCallback(ProSkillMakeItemFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean matches(Object obj) {
		Toast.makeText(owner.getActivity(), R.string.proskill_itemmake_cancel, Toast.LENGTH_SHORT).show();
		if(owner.makingDialog.getProgress() > 0) {
			owner.dismissDialogs();
		}
		return true;
	}
}
