/*
 * Applies an enabled setting result to the profile slot for the result's page. It toasts the gain
 * with the selected recipe's unit subtitle and the new value, then stores that value and rebinds
 * the title layout.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.response.SettingResponse;
import kr.co.melrelor.eos.mobile.chn.data.DataManager;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.SlotInfo;

class SkillPointUpdateRunnable implements Runnable {
	final RunOnUiResultListener listener;
	private final SettingResponse result;

	SkillPointUpdateRunnable(RunOnUiResultListener listener, SettingResponse result) {
		this.listener = listener;
		this.result = result;
	}

	@Override
	public void run() {
		if(result.enabled) {
			SlotInfo slotInfo = UserDataManager.getInstance().getProfile().getPage(result.pageSize);

			// The gain must be taken before the slot is overwritten below: an old timeLimit of 10
			// and an endTime of 12 give 2.
			int increamnetedValue = result.endTime - slotInfo.timeLimit;

			String message = String.format(listener.owner.getString(R.string.proskill_skillpointup_message), increamnetedValue);

			message += DataManager.getInstance().getUnit(listener.owner.selectedItem.rank).subtitle;
			message += "("+result.endTime+")";
			Toast.makeText(listener.owner.getActivity(), message, Toast.LENGTH_LONG).show();

			slotInfo.timeLimit = result.endTime;
			listener.owner.titleLayout.bindSkill(DataManager.getInstance().getUnit(listener.owner.selectedItem.rank), slotInfo);
		}
	}
}
