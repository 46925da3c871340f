package kr.co.melrelor.eos.mobile.chn.app;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

/**
 * The Class HoldConfirmCallback.
 */
class HoldConfirmCallback implements ObjectCondition {
	
	/* (non-Javadoc)
	 * @see kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition#check(java.lang.Object)
	 */
	@Override
	public boolean check(Object data) {
		CashShopGiftPage giftPage = new CashShopGiftPage();
		// Raw list holding only the one item copy, with the current option applied before it is
		// added.
		ArrayList ids = new ArrayList();
		owner.itemCopy.selectOption(owner.position);
		ids.add(owner.itemCopy);
		// 111 is passed to the gift page as it stands, together with the single-item list.
		giftPage.setItems(111, ids);
		FragmentNavigator.getInstance().addFragmentToBackStack(owner.getActivity(), giftPage);
		return true;
	}

	/**
	 * Instantiates a new hold confirm callback.
	 *
	 * @param cashshopItemDetailFragment the cashshop item detail fragment
	 */
	HoldConfirmCallback(CashshopItemDetailFragment cashshopItemDetailFragment)
	{
		this.owner = cashshopItemDetailFragment;
	}
	
	/** The owner. */
	final CashshopItemDetailFragment owner;
}
