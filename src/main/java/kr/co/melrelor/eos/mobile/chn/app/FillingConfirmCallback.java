package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

/**
 * The Class FillingConfirmCallback.
 */
class FillingConfirmCallback implements ObjectCondition {
	
	/* (non-Javadoc)
	 * @see kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition#check(java.lang.Object)
	 */
	@Override
	public boolean check(Object data) {
		// Sets the fragment's data to 1, then goes back to the previous screen once the cart
		// message is confirmed.
		owner.setData(1);
		FragmentNavigator.getInstance().goBack(owner.getActivity());
		return true;
	}

	/**
	 * Instantiates a new filling confirm callback.
	 *
	 * @param cashshopItemDetailFragment the cashshop item detail fragment
	 */
	FillingConfirmCallback(CashshopItemDetailFragment cashshopItemDetailFragment)
	{
		this.owner = cashshopItemDetailFragment;
	}
	
	/** The owner. */
	final CashshopItemDetailFragment owner;
}
