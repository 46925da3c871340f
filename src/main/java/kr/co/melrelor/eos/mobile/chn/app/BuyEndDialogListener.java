/*
 * Done listener for the popup shown after a successful purchase. It asks FragmentNavigator to pop
 * the buying fragment's activity back to the entry named by CashshopFragment's class name.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

class BuyEndDialogListener implements ObjectCondition {

	final BuyResultCallback owner;
	BuyEndDialogListener(BuyResultCallback buyResultCallback) {
		owner = buyResultCallback;
		
	}

	@Override
	public boolean check(Object context) {
		FragmentNavigator.getInstance().popBackStackTo(owner.fragment.getActivity(),
				CashshopFragment.class.getName());
		return true;
	}

}
