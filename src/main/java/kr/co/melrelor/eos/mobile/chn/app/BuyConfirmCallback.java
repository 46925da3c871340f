package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

/**
 * The Class BuyConfirmCallback.
 */
class BuyConfirmCallback implements ObjectCondition {
	
	/* (non-Javadoc)
	 * @see kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition#check(java.lang.Object)
	 */
	@Override
	public boolean check(Object data) {
		// The option is applied when the popup is confirmed, not when it was created. The copy
		// then goes to a new buy screen on top of this one.
		owner.itemCopy.selectOption(owner.position);
		CashshopBuyFragment fragment = new CashshopBuyFragment();
		fragment.addItem(owner.itemCopy);
		FragmentNavigator.getInstance().addFragmentToBackStack(owner.getActivity(), fragment);
		return true;
	}

	/**
	 * Instantiates a new buy confirm callback.
	 *
	 * @param cashshopFragment the cashshop fragment
	 */
	BuyConfirmCallback(CashshopItemDetailFragment cashshopFragment)
	{
		this.owner = cashshopFragment;
	}
	
	/** The owner. */
	final CashshopItemDetailFragment owner;
}
