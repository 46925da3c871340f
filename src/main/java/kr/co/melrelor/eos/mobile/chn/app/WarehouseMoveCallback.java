/*
 * Applies the server's answer to moving an item between the shown inventory and a bag of another
 * InventoryView. Count 0 or 2 swaps the two slots and their slotIndex values, recounts both bags
 * and passes both bag lists to the page. It then checks the opposite type tab and the destination
 * bag's button. Count 3 shows a move-failure toast, and other values change nothing.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.widget.RadioButton;
import android.widget.Toast;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.CountResponse;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.view.InventoryView;

class WarehouseMoveCallback implements ResultCallback {
    
    private final int bagIndex, fromIndex, toIndex, targetBagIndex;
    /**
     * The destination inventory; its bag at bagIndex receives the item.
     */
    private final InventoryView inventoryView;
    
    final InventoryPage owner;
    
    WarehouseMoveCallback(InventoryPage owner0, InventoryView inventoryView0, int forBagIndex, int currentIndex, int targetIndex, int forTargetBagIndex) {
        
        super();
        
        owner = owner0;
        inventoryView = inventoryView0;
        bagIndex = forBagIndex;
        fromIndex = currentIndex;
        toIndex = targetIndex;
        targetBagIndex = forTargetBagIndex;
    }
    
    @Override
    public void onOpen() {}
    
    @Override
    public void onUpdate(Object data) {
        CountResponse ir = (CountResponse) data;
        
        ArrayList<ProfileInfo> selectedlist = owner.currentInventory.getSelectedlist();
        ArrayList<ProfileInfo> itemList = inventoryView.getBagList().get(bagIndex).getItems();
        
        ProfileInfo fromInfo = selectedlist.get(fromIndex);
        ProfileInfo toInfo = itemList.get(toIndex);
        
        switch (ir.count) {
        case 0:
        case 2:
            // An empty target only gives the moved item its new index. Otherwise the two items
            // trade slotIndex values, so 4 and 9 become 9 and 4. fromInfo must not be null in
            // either case.
            if (toInfo == null) {
                fromInfo.slotIndex = toIndex;
            }
            else {
                int temp = fromInfo.slotIndex;
                fromInfo.slotIndex = toInfo.slotIndex;
                toInfo.slotIndex = temp; 
            }
            
            // The source slot receives toInfo, which may be null, and the target slot receives the
            // moved item.
            selectedlist.set(fromIndex, toInfo);
            itemList.set(toIndex, fromInfo);
            
            // Source bag targetBagIndex and destination bag bagIndex are both recounted before the
            // page reloads its views.
            owner.currentInventory.getBagList().get(targetBagIndex).countItems();
            inventoryView.getBagList().get(bagIndex).countItems();
            
            // onBagsLoaded and onBagsUpdated swap which list they get, depending on whether the
            // bag inventory is shown. The type tab is then checked to the other side.
            if (owner.currentInventory == owner.bagInventory) {
                owner.onBagsLoaded(owner.currentInventory.getBagList());
                owner.onBagsUpdated(inventoryView.getBagList());
                owner.typeRadioGroup.check(R.id.inventory_rad_warehouse);
            }
            else {
                owner.onBagsLoaded(inventoryView.getBagList());
                owner.onBagsUpdated(owner.currentInventory.getBagList());
                owner.typeRadioGroup.check(R.id.inventory_rad_bag);
            }
            
            // Finally the destination bag's radio button is checked, so the view ends on the bag
            // that received the item.
            RadioButton bagSelectedButton = (RadioButton)owner.bagRadioGroup.getChildAt(bagIndex);
            bagSelectedButton.setChecked(true);
            
            break;
        
        case 3:
            Toast.makeText(owner.getActivity(), R.string.inventoryinfo_movefail, Toast.LENGTH_LONG).show();
            break;
        }
    }
    
    @Override
    public void onError(Object error) {}
}
