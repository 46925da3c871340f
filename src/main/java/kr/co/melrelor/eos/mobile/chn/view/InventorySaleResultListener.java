/*
 * Applies the reply to a sale request, where a level of 0 counts as success. On success the
 * selected slot is cleared and the item info reset, the bag is recounted, shopList is told to
 * remove and refresh, the grid is redrawn and the item's weight is stored with the returned rate.
 * Any other level shows a failure toast. onOpen and onError do nothing.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.Inventory;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.RateResponse;

class InventorySaleResultListener implements ResultCallback {
    InventorySaleResultListener(InventorySaleConfirmListener inventorySaleConfirmListener, ProfileInfo profileInfo) {
    	this.saleConfirmListener = inventorySaleConfirmListener;
        this.item = profileInfo;
    }

    public void onOpen() {
    }
    @SuppressWarnings({ "unchecked" })
	public void onUpdate(Object obj) {
    	RateResponse rateResponse = (RateResponse)obj;
        if(rateResponse.level == 0) {
            // The slot is emptied first. removeItem below reads the same position, so it
            // receives null.
            saleConfirmListener.inventoryView.selectedList.set(saleConfirmListener.inventoryView.checkedItemPosition, null);
            saleConfirmListener.inventoryView.setIteminfo(null);
            ((Inventory)saleConfirmListener.inventoryView.bagList.get(saleConfirmListener.inventoryView.checkedBagIndex)).countItems();
            UserDataManager.getInstance().getProfile().shopList.removeItem(saleConfirmListener.inventoryView.checkedBagIndex, (ProfileInfo)saleConfirmListener.inventoryView.selectedList.get(saleConfirmListener.inventoryView.checkedItemPosition));
            UserDataManager.getInstance().getProfile().shopList.refresh(saleConfirmListener.inventoryView.getContext());
            // The adapter is notified only after the slot and shop data are updated, so the redraw
            // shows the emptied slot.
            saleConfirmListener.inventoryView.invenAdapter.notifyDataSetChanged();
            // item is the ProfileInfo captured when the sale was confirmed, so it is still
            // available here after its slot has been set to null.
            UserDataManager.getInstance().putWeight(item, rateResponse.rate);
        } else {
            Toast.makeText(saleConfirmListener.inventoryView.getContext(), R.string.storagepopup_salepopup_faile, Toast.LENGTH_LONG).show();
        }
    }

    public void onError(Object obj) {
    }

    final InventorySaleConfirmListener saleConfirmListener;
    private final ProfileInfo item;

}
