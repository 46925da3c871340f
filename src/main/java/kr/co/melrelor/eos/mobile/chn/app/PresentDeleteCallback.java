/*
 * Done callback of the delete popup. Mode 0 is MODE_GIFT in the fragment, and true is returned in
 * both cases.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

class PresentDeleteCallback implements ObjectCondition {

	@Override
	public boolean check(Object data) {
		// only gift presents can be deleted
		if(owner.mode == 0)
		{
			owner.deletePresent();
		}
		return true;
	}

	PresentDeleteCallback(CashshopPresentDetailFragment cashshopPresentDetailFragment)
	{
		this.owner = cashshopPresentDetailFragment;
	}
	final CashshopPresentDetailFragment owner;
}
