/*
 * Click handler that only shows a short toast with the unknown-item message string in the
 * fragment's activity.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;
import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;

class UnknownItemClickListener implements View.OnClickListener {
	final ProSkillMakeItemFragment owner;

	UnknownItemClickListener(ProSkillMakeItemFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		Toast.makeText(owner.getActivity(), R.string.proskill_unknowitem_message, Toast.LENGTH_SHORT).show();
	}
}
