/*
 * Runs when a sale is confirmed. It sends a SlotPairRequest for the selected position and bag
 * through a PacketTask and leaves the outcome to InventorySaleResultListener, which receives the
 * item.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;
import kr.co.melrelor.eos.mobile.chn.chat.request.SlotPairRequest;
import kr.co.melrelor.eos.mobile.chn.response.RateResponse;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;

class InventorySaleConfirmListener implements ObjectCondition {
    InventorySaleConfirmListener(InventoryView inventoryView, ProfileInfo profileInfo) {
    	this.inventoryView = inventoryView;
        this.item = profileInfo;
    }
    @SuppressWarnings("rawtypes")
	public boolean check(Object obj) {
    	PacketTask packetTask = new PacketTask(inventoryView.getContext(), new RateResponse());
    	packetTask.setCallback(new InventorySaleResultListener(this, item));
    	packetTask.execute(new String[]{
                (new SlotPairRequest(inventoryView.checkedItemPosition, inventoryView.checkedBagIndex)).build()
            });
    	// Returns true at once without waiting for the reply, so the popup treats the confirmation
    	// as accepted even if the sale fails later.
    	return true;
    }

    final InventoryView inventoryView;
    private final ProfileInfo item;
}
