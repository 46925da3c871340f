/*
 * Done handler for the making-amount popup. A count of zero shows an error toast, resets the popup
 * to 1 and returns false. Any other count starts making that many and returns true.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.popup.ItemDivideLimitPopup;
import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

class MakeAmountCallback implements ObjectCondition {
	final ProSkillMakeClickListener clickListener;
	private final ItemDivideLimitPopup dialog;

	MakeAmountCallback(ProSkillMakeClickListener clickListener, ItemDivideLimitPopup dialog) {
		this.clickListener = clickListener;
		this.dialog = dialog;
	}
	@Override
	public boolean check(Object obj) {
		Integer count = (Integer) obj;
		if(count == 0) {
			Toast.makeText(this.clickListener.owner.getActivity(), R.string.inventoryinfo_amounterror, Toast.LENGTH_LONG).show();
			dialog.setCount(1);
			return false;
		}
		clickListener.owner.startMaking(count);
		return true;
	}
}
