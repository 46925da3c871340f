/*
 * Handles the bag list response. It replaces bags with an empty map and starts one item request
 * per bag. It passes the list size along so that BagItemsCallback can tell when every bag has been
 * filled.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.util.SparseArray;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.model.Inventory;
import kr.co.melrelor.eos.mobile.chn.response.ChannelListResponse;

class BagListCallback implements ResultCallback
{
	final InventoryManager manager;
	
	BagListCallback(InventoryManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public void onOpen()
	{
		manager.clearBags();
	}
	
	@Override
	public void onUpdate(Object o)
	{
		ChannelListResponse response = (ChannelListResponse)o;
		
		// The map has to exist before the item requests go out, because BagItemsCallback treats a
		// null map as an error.
		manager.bags = new SparseArray();
		
		ArrayList<Inventory> items = response.items;
		for(Inventory info : items)
		{
			manager.loadBag(info, response.items.size());
		}
	}
	
	@Override
	public void onError(Object o)
	{
		manager.clearBags();
	}
}
