/*
 * Fills in one bag after the bag list has loaded: it stores the bag in the manager's bags, builds
 * that bag's slot list from the item response, and marks items as new when comparing against a
 * backed-up earlier load. BagListCallback (through InventoryManager.loadBag) creates one instance
 * per bag, and all of them share the manager's bags map. Only the instance whose put brings the
 * map up to bagCount calls notifyChanged, so listeners hear once, after the last bag has arrived.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import java.util.ArrayList;
import java.util.List;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.model.Inventory;
import kr.co.melrelor.eos.mobile.chn.response.ItemListResponse3;
import kr.co.melrelor.eos.util.Logger;

class BagItemsCallback implements ResultCallback
{
	final InventoryManager manager;
	private final Inventory bag;
	/**
	 * Number of bags in the list response; this is the map size that signals the load is complete.
	 */
	private final int bagCount;
	
	BagItemsCallback(InventoryManager manager, Inventory bag, int bagCount)
	{
		this.manager = manager;
		this.bag = bag;
		this.bagCount = bagCount;
	}
	
	@Override
	public void onOpen()
	{
		manager.clearBags();
	}
	
	@Override
	public void onUpdate(Object o)
	{
		// bags is null once clearBags has run, for example after another request failed, so this
		// late response is handled as an error.
		if(manager.bags != null)
		{
			ItemListResponse3 response = (ItemListResponse3)o;
			ArrayList<Object> items = new ArrayList<Object>();
			
			Logger.error("getBagInfo", "info.SlotIndex::" + bag.slotCount);
			
			// Bags are keyed by slotCount, which is the same key InventoryManager uses for every
			// lookup.
			manager.bags.put(bag.slotCount, bag);
			
			// pageIndex is the bag's slot capacity, and position i in the list is slot i. For
			// example, with pageIndex 3 and items at slotIndex 0 and 2, the list is [a, null, b].
			// An item whose slotIndex is pageIndex or higher is dropped.
			for(int i=0; i<bag.pageIndex; i++)
			{
				boolean addNull = true;
				List<Object> loadedItems = response.getItems();
				for(Object item : loadedItems)
				{
					ProfileInfo info = (ProfileInfo)item;
					
					if(i == info.slotIndex)
					{
						// A slot that was empty, or gained quantity of the same item, is flagged. A bag
						// or slot the earlier load had not filled yet counts as empty.
						if(manager.dirty)
						{
							Inventory oldBag = (Inventory)manager.backupBags.get(bag.slotCount);
							ProfileInfo oldItem = oldBag == null || oldBag.getItems().size() <= i ? null : (ProfileInfo)oldBag.getItems().get(i);
							
							if(oldItem == null || (oldItem.itemId == info.itemId && oldItem.count < info.count))
							{
								((Inventory)manager.bags.get(bag.slotCount)).dirty = true;
								info.isNew = true;
							}
						}
						
						items.add(info);
						addNull = false;
						break;
					}
				}
				
				if(addNull)
				{
					items.add(null);
				}
			}
			
			((Inventory)manager.bags.get(bag.slotCount)).setItems(items);
			
			// For example, with bagCount 3 the third distinct put triggers the notification. If
			// two bags share a slotCount, the map never reaches bagCount and no notification is
			// sent.
			if(bagCount == manager.bags.size())
			{
				manager.notifyChanged();
			}
		} else {
			onError(o);
		}
	}
	
	@Override
	public void onError(Object o)
	{
		manager.clearBags();
	}
}
