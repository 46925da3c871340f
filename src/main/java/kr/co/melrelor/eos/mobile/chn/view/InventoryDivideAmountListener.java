/*
 * Checks the amount entered in an ItemDividePopup and, if it is valid, sends a divide request for
 * the item. The amount must be non-zero and less than the item's count. In that case a PacketTask
 * is started with a DivideRequest built from the inventory type, slot and positions, and
 * InventoryDivideResultListener applies the reply. Otherwise a toast is shown and the popup count
 * is reset to 1.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.popup.ItemDividePopup;
import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;
import kr.co.melrelor.eos.mobile.chn.chat.request.DivideRequest;
import kr.co.melrelor.eos.mobile.chn.response.FlagResponse;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;

class InventoryDivideAmountListener implements ObjectCondition {
    InventoryDivideAmountListener(InventoryView inventoryView, int bagIndex, ProfileInfo item, ItemDividePopup itemDividePopup) {
    	this.inventoryView = inventoryView;
        this.slotIndex = bagIndex;
        this.item = item;
        this.callback = itemDividePopup;
    }
    @SuppressWarnings({ "rawtypes", "unchecked" })
	public boolean check(Object obj) {
    	// The empty slot is found once and passed to both the request and the result listener, so
    	// both use the same target slot.
    	int newSlotIndex = inventoryView.findEmptySlot(slotIndex);
    	int amount = (Integer)obj;
        boolean result = false;
        // With a count of 10, an amount of 3 goes through, while 10, 12 or 0 are rejected.
        if(item.count > amount && amount != 0) {
        	PacketTask dividerequest = new PacketTask(inventoryView.getContext(), new FlagResponse());
        	dividerequest.setCallback(new InventoryDivideResultListener(this, item, amount, newSlotIndex, slotIndex));
        	dividerequest.execute(new String[]
        	    {(new DivideRequest(inventoryView.invenType,slotIndex,inventoryView.checkedItemPosition, inventoryView. invenType, slotIndex, newSlotIndex,amount)).build()
        	});
            // True tells the popup the amount was accepted; the divide itself only finishes later
            // in the callback.
            result = true;
            
        } else {
            Toast.makeText(inventoryView.getContext(), R.string.inventoryinfo_amounterror, Toast.LENGTH_LONG).show();
            callback.setCount(1);
            result = false;
        }
        return result;
    }

    private final ProfileInfo item;
    private final int slotIndex;
    private final ItemDividePopup callback;
    final InventoryView inventoryView;
}
