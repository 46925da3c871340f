/*
 * Sends a tap on the repurchase screen's cancel button to the host activity's back handling, which
 * leaves that screen.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final RepurchaseFragment owner;

	CancelClickListener(RepurchaseFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View view) {
		this.owner.getActivity().onBackPressed();
	}
}
