/*
 * InventoryManager's events. Managers of type 0 report through onBagsLoaded and onCountChanged,
 * and managers of type 1 through onBagsUpdated and onSlotRemoved. putItem reports through
 * onItemChanged.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.util.SparseArray;

public interface InventoryListener
{
	public void onBagsLoaded(SparseArray bags);
	public void onBagsUpdated(SparseArray bags);
	public void onItemChanged(int slotIndex, ProfileInfo item);
	public void onCountChanged(int currentCount, int totalCount);
	public void onSlotRemoved(int currentCount, int totalCount);
}
