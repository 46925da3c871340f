/*
 * Holds grid and paging settings for an inventory and keeps itemCount in step with the list given
 * to setItems, counting only non-null entries.
 */
package kr.co.melrelor.eos.mobile.chn.model;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;

public class Inventory {
	public int slotCount;
	public int columns;
	public int rows;
	public int selectedIndex;
	public int pageSize;
	public int pageIndex;
	public boolean dirty;
	public int itemCount;
	private ArrayList items;
	
	public Inventory() {
		dirty = false;
		items = null;
	}
	
	public ArrayList getItems() {
		return items;
	}
	
	public void setItems(ArrayList list) {
		items = list;
		countItems();
	}
	
	/**
	 * Elements are cast to ProfileInfo; with a null list it returns 0 but leaves itemCount at its
	 * old value. Example: a list [a, null, b] gives 2.
	 */
	public int countItems() {
		if (items != null) {
			itemCount = 0;
			for (final ProfileInfo item : (ArrayList<ProfileInfo>)items) {
				if (item != null) {
					itemCount++;
				}
			}
			
			return itemCount;
		}
		
		return 0;
	}
}
