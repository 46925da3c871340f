/*
 * Done listener for the purchase confirmation popup: on confirmation it starts the buy request on
 * its CashshopBuyFragment and returns true.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

class BuyConfirmListener implements ObjectCondition {

	final CashshopBuyFragment fragment;
		BuyConfirmListener(CashshopBuyFragment cashshopBuyFragment) {
		fragment = cashshopBuyFragment;
	}

		@Override
		public boolean check(Object context) {
			fragment.requestBuy();
			return true;
		}
	}
