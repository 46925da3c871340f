/*
 * Forwards a selection result to the activity's UI thread, where SkillPointUpdateRunnable applies
 * it to the fragment. A cancel does nothing.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.response.SettingResponse;
import kr.co.melrelor.eos.mobile.chn.data.SelectionCallback;

class RunOnUiResultListener implements SelectionCallback {
	final ProSkillMakeItemFragment owner;

	RunOnUiResultListener(ProSkillMakeItemFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onSelect(final SettingResponse result) {
		owner.getActivity().runOnUiThread(new SkillPointUpdateRunnable(this, result));
	}
}
