/*
 * Passes an option change in a buy-page row on to CashshopBuyFragment.refreshTotal. The selected
 * position itself is ignored, since the total is recomputed from every item.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.view.PositionSelectListener;

class  ItemOptionSelectListener implements PositionSelectListener {

	final CashshopItemAdapter owner;
	 ItemOptionSelectListener(CashshopItemAdapter cashshopItemAdapter) {
		owner = cashshopItemAdapter;
		
	}

	@Override
	public void onPositionSelected(int position) {
		owner.fragment.refreshTotal();
	}

}
