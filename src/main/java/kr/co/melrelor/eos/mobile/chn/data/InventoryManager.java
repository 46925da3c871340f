/*
 * Keeps the player's bags in memory and answers slot and item questions about them. init picks the
 * request flow by type. Type 0 fetches the bag list through BagListCallback; type 1 fetches badges
 * through BagInfoCallback. Both then call loadBag for each bag, and BagItemsCallback fills that
 * bag in and calls notifyChanged once every bag is present. Local edits and refresh set dirty.
 * While dirty is set, the next load fetches again and keeps the old bags in backupBags so that
 * BagItemsCallback can flag new items. init must run before any query, because the queries read
 * bags directly.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.chat.handler.ResponseTask;
import kr.co.melrelor.eos.mobile.chn.chat.request.EmptyRequest400;
import kr.co.melrelor.eos.mobile.chn.chat.request.EmptyRequest413;
import kr.co.melrelor.eos.mobile.chn.chat.request.HeartbeatRequest;
import kr.co.melrelor.eos.mobile.chn.model.Inventory;
import kr.co.melrelor.eos.mobile.chn.response.BadgeListResponse;
import kr.co.melrelor.eos.mobile.chn.response.ChannelListResponse;
import kr.co.melrelor.eos.mobile.chn.response.ItemListResponse3;
import kr.co.melrelor.eos.util.Logger;

public class InventoryManager
{
	/**
	 * Maps each bag's slotCount to its Inventory. It stays null until a list response arrives, and
	 * it is null again after clearBags.
	 */
	SparseArray bags = null;
	/**
	 * Holds the previous bags only during a dirty reload. BagItemsCallback compares against it,
	 * and notifyChanged drops it.
	 */
	SparseArray backupBags = null;
	
	private InventoryListener listener;
	private Context context;
	private int type = 0;
	/**
	 * The used-slot count from the last type-0 notification, adjusted by addCount.
	 * getRemainingCount uses it in place of the bags' itemCount while dirty is set.
	 */
	private int totalCount;
	
	public InventoryManager(int type)
	{
		this.type = type;
	}
	
	/**
	 * Sums itemCount as used slots and pageIndex as capacity. For example, bags (2 used of 5) and
	 * (4 used of 10) give 6 of 15.
	 */
	private void updateCounts(SparseArray bags)
	{
		int count = 0;
		int capacity = 0;
		
		for(int i=0; i<bags.size(); i++)
		{
			Inventory info = (Inventory)bags.get(bags.keyAt(i));
			count += info.itemCount;
			capacity += info.pageIndex;
		}
		
		if(this.type == 0 && listener != null)
		{
			listener.onCountChanged(count, capacity);
			totalCount = count;
		} else if(1 == this.type && listener != null) {
			listener.onSlotRemoved(count, capacity);
		}
	}
	
	/**
	 * Sends one request per bag, keyed by slotCount. length passes through to BagItemsCallback as
	 * the expected number of bags.
	 */
	void loadBag(Inventory info, int length)
	{
		ItemListResponse3 response = new ItemListResponse3();
		ResponseTask task = new ResponseTask(context, response);
		task.setCallback(new BagItemsCallback(this, info, length));
		HeartbeatRequest req = new HeartbeatRequest(info.slotCount);
		task.execute(new String[] { req.serialize() });
	}
	
	/**
	 * Set by addCount, putItem and refresh when bags were loaded. It forces the next load to fetch
	 * again and to flag new items, and notifyChanged clears it.
	 */
	boolean dirty = false;
	
	final void notifyChanged()
	{
		if(this.type == 0 && listener != null)
		{
			listener.onBagsLoaded(bags);
		} else if(1 == this.type && listener != null) {
			listener.onBagsUpdated(bags);
		}
		
		updateCounts(bags);
		
		// Once the reload has been reported, the backup is no longer needed, and later loads can
		// serve the cached bags.
		if(dirty)
		{
			dirty = false;
			backupBags = null;
		}
	}
	
	private void loadBagList()
	{
		// With clean cached bags, the listener is answered immediately without a request. listener
		// must already be set on this path.
		if(bags != null && !dirty)
		{
			listener.onBagsLoaded(bags);
			updateCounts(bags);
		} else {
			if(dirty)
			{
				// Keeps the current bags so that the new load can be compared against them.
				backupBags = bags;
			}
			
			ChannelListResponse response = new ChannelListResponse();
			PacketTask task = new PacketTask(context, response);
			task.setCallback(new BagListCallback(this));
			EmptyRequest400 req = new EmptyRequest400();
			task.execute(new String[] { req.serialize() });
		}
	}
	
	private void loadBagInfo()
	{
		if(bags != null && !dirty)
		{
			listener.onBagsUpdated(bags);
			updateCounts(bags);
		} else {
			if(dirty)
			{
				backupBags = bags;
			}
			
			BadgeListResponse response = new BadgeListResponse();
			PacketTask task = new PacketTask(context, response);
			task.setCallback(new BagInfoCallback(this));
			EmptyRequest413 req = new EmptyRequest413();
			task.execute(new String[] { req.serialize() });
		}
	}
	
	public void clearBags()
	{
		if(bags != null)
		{
			bags.clear();
		}
		
		if(backupBags != null)
		{
			backupBags.clear();
		}
		
		backupBags = null;
		bags = null;
	}
	
	public void addCount(int count)
	{
		dirty = true;
		totalCount += count;
	}
	
	/**
	 * slotIndex is the bag key and slotIdx is the position in that bag. countItems then recomputes
	 * the bag's count.
	 */
	public void clearSlot(int slotIndex, int slotIdx)
	{
		Inventory info = (Inventory)bags.get(slotIndex);
		ArrayList<Object> list = info.getItems();
		list.set(slotIdx, null);
		info.countItems();
	}
	
	/**
	 * The item must be in that bag, because an indexOf miss (-1) makes set throw.
	 */
	public void removeItem(int slotIndex, ProfileInfo item)
	{
		ArrayList<Object> list = ((Inventory)bags.get(slotIndex)).getItems();
		int index = list.indexOf(item);
		list.set(index, null);
		((Inventory)bags.get(slotIndex)).countItems();
	}
	
	// Search for Item
	public void findItemPosition(int itemID, int[] pos)
	{
		if(pos.length < 2)
		{
			return;
		}
		
		Logger.error(this, "getItemIndex:" + itemID + ":" + bags.size());
		
		for(int i=0; i<bags.size(); i++)
		{
			int k = bags.keyAt(i);
			
			ArrayList<Object> items = ((Inventory)bags.get(k)).getItems();
			for(Object item : items)
			{
				if(item == null)
				{
					continue;
				}
				
				ProfileInfo info = (ProfileInfo)item;
				
				if(info.itemId == itemID)
				{
					Logger.error(this, ":0:" + info.name);
					Logger.error(this, itemID + ":1:" + info.itemId);
					Logger.error(this, k + ":2:" + info.slotIndex);
					pos[0] = k;
					pos[1] = info.slotIndex;
					
					return;
				}
			}
		}
		
		pos[0] = -1;
		pos[1] = -1;
	}
	
	/**
	 * The context is stored before loading, because the request tasks are built with it.
	 */
	public void init(Context context)
	{
		this.context = context;
		if(this.type == 0)
		{
			loadBagList();
		} else if(1 == this.type) {
			loadBagInfo();
		}
	}
	
	/**
	 * Reloads the bags from the server, as after a change made elsewhere.
	 */
	public void refresh(Context context)
	{
		// Only loaded bags can be kept as backupBags to compare with.
		dirty = bags != null;
		init(context);
	}
	
	public void setListener(InventoryListener listener)
	{
		this.listener = listener;
	}
	
	// Check Existence
	public boolean containsItem(ProfileInfo item)
	{
		boolean ret;
		
		// Any free slot left means the item fits
		int currentCount = getRemainingCount();
		
		if(currentCount > 0)
		{
			return true;
		}
		
		ret = false;
		
		for(int i=0; i<bags.size(); i++)
		{
			List<Object> items = ((Inventory)bags.get(bags.keyAt(i))).getItems();
			for(Object k : items)
			{
				if(k == null)
				{
					continue;
				}
				
				ProfileInfo target = (ProfileInfo)k;
				// Find the Same Item and enough count
				if(target.itemId == item.itemId)
				{
					if(target.extraCount >= (target.count + item.count))
					{
						ret = true;
						break;
					}
				}
			}
			
			if(ret == true)
			{
				break;
			}
		}
		
		return ret;
	}
	
	// Get free slot count
	public int getRemainingCount()
	{
		int totalSlot = 0;
		int totalItem = 0;
		
		for(int i=0; i<bags.size(); i++)
		{
			Inventory info = (Inventory)bags.get(bags.keyAt(i));
			totalItem += info.itemCount;
			totalSlot += info.pageIndex;
		}
		
		// While dirty is set, the summed itemCount may not reflect edits, so totalCount is used.
		// For example, 15 slots with totalCount 6 plus addCount(2) gives 7.
		if(dirty)
		{
			totalItem = totalCount;
		}
		
		return totalSlot - totalItem;
	}
	
	// Get total quantity of an item
	public int getQuantity(int itemID)
	{
		int qty = 0;
		
		for(int i=0; i<bags.size(); i++)
		{
			List<Object> items = ((Inventory)bags.get(bags.keyAt(i))).getItems();
			
			Iterator<Object> iterator = items.iterator();
			while(iterator.hasNext())
			{
				ProfileInfo info = (ProfileInfo)iterator.next();
				
				if(info == null)
				{
					continue;
				}
				
				if(info.itemId == itemID)
				{
					qty += info.count;
				}
			}
		}
		
		return qty;
	}
	
	/**
	 * Takes count from matching stacks in bag-key order. A larger stack shrinks, an equal stack is
	 * emptied, and a smaller stack is emptied with the remainder carried on. For example, stacks 3
	 * and 5 with a consume of 6 leave the second stack at 2. If the total is short, every match is
	 * emptied and there is no error. Clearing by slotIndex relies on list position equalling
	 * slotIndex.
	 */
	public void consume(int itemID, int count)
	{
		for(int i=0; i<bags.size(); i++)
		{
			Inventory invent = (Inventory)bags.get(bags.keyAt(i));
			List<Object> items = invent.getItems();
			
			Iterator<Object> iterator = items.iterator();
			while(iterator.hasNext())
			{
				ProfileInfo info = (ProfileInfo)iterator.next();
				
				if(info == null)
				{
					continue;
				}
				
				if(info.itemId == itemID)
				{
					if(info.count > count)
					{
						info.count -= count;
						return;
					} else if(info.count == count) {
						items.set(info.slotIndex, null);
						invent.countItems();
						return;
					} else {
						count -= info.count;
						items.set(info.slotIndex, null);
						invent.countItems();
					}
				}
			}
		}
	}
	
	/**
	 * slotIndex is the bag key, and item.slotIndex gives the position inside it. listener must be
	 * set, because it is called without a null check.
	 */
	public void putItem(int slotIndex, ProfileInfo item)
	{
		dirty = true;
		Inventory invent = (Inventory)bags.get(slotIndex);
		
		ArrayList<Object> list = invent.getItems();
		
		list.set(item.slotIndex, item);
		
		invent.countItems();
		
		listener.onItemChanged(slotIndex, item);
	}
	
	/**
	 * The bag key chosen by the last findEmptyBag call, or -1. findEmptySlot reads it, so
	 * findEmptyBag must be called first.
	 */
	private int selectedIndex;
	
	// Check Empty Bag
	public int findEmptyBag()
	{
		for(int i=0; i<bags.size(); i++)
		{
			int k = bags.keyAt(i);
			Inventory info = (Inventory)bags.get(k);
			
			if(info.itemCount < info.pageIndex)
			{
				selectedIndex = k;
				return k;
			}
		}
		
		selectedIndex = -1;
		return -1;
	}
	
	public ProfileInfo findItem(int itemID)
	{
		for(int i=0; i<bags.size(); i++)
		{
			int k = bags.keyAt(i);
			Inventory info = (Inventory)bags.get(k);
			
			Iterator<Object> iterator = info.getItems().iterator();
			
			while(iterator.hasNext())
			{
				ProfileInfo item = (ProfileInfo)iterator.next();
				
				if(item == null)
				{
					continue;
				}
				
				if(item.itemId == itemID)
				{
					return item;
				}
			}
		}
		
		return null;
	}
	
	// Get Item Info
	public ProfileInfo getItemAt(int bagIndex, int slotIndex)
	{
		Inventory info = (Inventory)bags.get(bagIndex);
		
		return (ProfileInfo)info.getItems().get(slotIndex);
	}
	
	// get Empty Slot Index
	public int findEmptySlot()
	{
		if(selectedIndex != -1)
		{
			ArrayList<Object> list = ((Inventory)bags.get(selectedIndex)).getItems();
			for(int i=0; i<list.size(); i++)
			{
				if(list.get(i) == null)
				{
					return i;
				}
			}
		}
		
		return -1;
	}
}
