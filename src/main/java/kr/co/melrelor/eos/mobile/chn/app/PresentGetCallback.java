/*
 * Done callback of the get popup. Mode 0 (gift) runs receiveItems and other modes run
 * receiveEventItems; true is returned in both cases.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

class PresentGetCallback implements ObjectCondition {

	@Override
	public boolean check(Object data) {
		if(owner.mode == 0)
		{
			owner.receiveItems();
		} else
		{
			owner.receiveEventItems();
		}
		return true;
	}

	PresentGetCallback(CashshopPresentDetailFragment fragment)
	{
		this.owner = fragment;
	}
	final CashshopPresentDetailFragment owner;
}
