package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.model.ItemStats;
import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

/**
 * The Class ConfirmCallback.
 */
class ConfirmCallback implements ObjectCondition {
	
	/* (non-Javadoc)
	 * @see kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition#check(java.lang.Object)
	 */
	@Override
	public boolean check(Object data) {
		// Runs when the popup is confirmed. It deletes the item captured at construction through
		// shop.owner.owner and always returns true.
		shop.owner.owner.deleteItem(item);
		return true;
	}
	
	/** The item. */
	private final ItemStats item;
	
	/**
	 * Instantiates a new confirm callback.
	 *
	 * @param shopStorageContainer the shop storage container
	 * @param itemStats the item stats
	 */
	ConfirmCallback(DeleteClickListener shopStorageContainer , ItemStats itemStats)
	{
		this.shop = shopStorageContainer;
		this.item = itemStats;
	}
	
	/** The shop. */
	final DeleteClickListener shop;
}
