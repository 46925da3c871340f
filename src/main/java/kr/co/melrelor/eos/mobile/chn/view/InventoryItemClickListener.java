/*
 * Toggles the selection of a tapped inventory cell. Tapping an unchecked cell that holds an item
 * clears the old selection, records the position, checks the cell and shows the item's info.
 * Tapping the checked cell clears the selection and the shown item info. Cells with no item are
 * ignored.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.view.View;
import android.widget.AdapterView;

import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;

class InventoryItemClickListener implements AdapterView.OnItemClickListener {
	InventoryItemClickListener(InventoryView inventoryView) {
		this.inventoryView = inventoryView;
	}
    @SuppressWarnings({ "rawtypes", "unchecked" })
	public void onItemClick(AdapterView parent, View view, int position, long id) {
    	ItemImageView iteminfoview = (ItemImageView)view;
    	if(inventoryView.inven.getItemAtPosition(position) != null)
    		if(iteminfoview.isChecked()) {
    			inventoryView.clearSelection();
    			inventoryView.itemInfoView.clearTemp();
    		} else {
    			inventoryView.clearSelection();
    			inventoryView.checkedItemPosition = position;
    			iteminfoview.setChecked(true);
    			inventoryView.setIteminfo((ProfileInfo)inventoryView.inven.getItemAtPosition(position));
    		}
    }

	final InventoryView inventoryView;
}
