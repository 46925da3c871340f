package kr.co.melrelor.eos.mobile.chn.data;

import android.util.SparseArray;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.model.Inventory;
import kr.co.melrelor.eos.mobile.chn.response.BadgeListResponse;

/**
 * Same flow as the bag list, but it first copies the warehouse money onto the profile. The badge count
 * decides when loading is complete.
 */
class BagInfoCallback implements ResultCallback
{
	final InventoryManager manager;
	
	BagInfoCallback(InventoryManager manager)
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
		BadgeListResponse response = (BadgeListResponse)o;
		UserDataManager.getInstance().getProfile().warehouseMoney = response.memberId;
		
		manager.bags = new SparseArray();
		
		ArrayList<Inventory> items = response.badges;
		for(Inventory info : items)
		{
			manager.loadBag(info, response.badges.size());
		}
	}
	
	@Override
	public void onError(Object o)
	{
		manager.clearBags();
	}
}
