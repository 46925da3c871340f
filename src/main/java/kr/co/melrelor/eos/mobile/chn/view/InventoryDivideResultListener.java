/*
 * Applies a successful divide reply to the local inventory. The original stack's count is reduced
 * by the amount, and a copy holding that amount is placed at the new slot. The bag at
 * checkedBagIndex then recounts its items, the bag info is refreshed and the grid adapter is told
 * its data changed. A false flag shows a failure toast instead. onOpen and onError do nothing.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.widget.Toast;

import java.util.List;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.model.Inventory;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.FlagResponse;

class InventoryDivideResultListener implements ResultCallback {
    InventoryDivideResultListener(InventoryDivideAmountListener divideAmountListener, ProfileInfo item, int amount, int newIndex, int slotIndex) {
    	this.divideListener = divideAmountListener;
        this.item = item;
        this.amount = amount;
        this.newSlotIndex = newIndex;
        this.slotIndex = slotIndex;
    }

    public void onOpen() {
    }
    @SuppressWarnings({ "unchecked"})
	public void onUpdate(Object obj) {
    	FlagResponse result = (FlagResponse)obj;
        if(result.flag) {
            // The copy is taken before the count is reduced, and then its own count is
            // overwritten. A stack of 10 split by 3 leaves 7 in the original and 3 in the copy.
            ProfileInfo itemInfo = item.copy();
            item.count -= amount;
            itemInfo.count = amount;
            itemInfo.slotIndex = newSlotIndex;
            // The new stack goes into the item list of the bag stored at slotIndex in bagList, at
            // position newSlotIndex.
            List<ProfileInfo> bagitems = ((Inventory)divideListener.inventoryView.bagList.get(slotIndex)).getItems();
            bagitems.set(newSlotIndex, itemInfo);
            ((Inventory)divideListener.inventoryView.bagList.get(divideListener.inventoryView.checkedBagIndex)).countItems();
            divideListener.inventoryView.setBagInfo((Inventory)divideListener.inventoryView.bagList.get(divideListener.inventoryView.checkedBagIndex));
            divideListener.inventoryView.invenAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(divideListener.inventoryView.getContext(), R.string.storagepopup_itemdividepopup_dividefail, Toast.LENGTH_LONG).show();
        }
    }

    public void onError(Object obj) {
    }

    final InventoryDivideAmountListener divideListener;
    private final ProfileInfo item;
    private final int amount;
    private final int newSlotIndex;
    private final int slotIndex;

}
