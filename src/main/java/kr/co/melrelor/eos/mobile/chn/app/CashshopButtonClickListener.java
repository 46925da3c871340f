/*
 * Click handler for the button that CashshopFragment adds to its title bar; each click builds and
 * shows a new SoulChargeDialog on that fragment's activity.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;

import kr.co.melrelor.eos.mobile.chn.popup.SoulChargeDialog;

class CashshopButtonClickListener implements View.OnClickListener {

	final CashshopFragment fragment;
	CashshopButtonClickListener(CashshopFragment cashshopFragment) {
		fragment = cashshopFragment;

	}

	@Override
	public void onClick(View v) {
		new SoulChargeDialog(fragment.getActivity()).buildView().show();	
	}

}
