/*
 * Grid adapter that shows each ProfileInfo as a square ItemImageView sized to the inventory's
 * column width. The cell at checkedItemPosition is bound as checked.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.List;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

class InventoryAdapter extends RecyclingArrayAdapter {
    public InventoryAdapter(InventoryView inventoryView, Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        this.inventoryView = inventoryView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	ItemImageView itemiteminfoview = null;
        // The background and square layout params are set only when a cell is created; recycled
        // cells keep the ones they already have.
        if(convertView == null) {
        	itemiteminfoview = new ItemImageView(getContext());
            itemiteminfoview.setBackgroundResource(R.drawable.icon_bg_empty);
            itemiteminfoview.setLayoutParams(new AbsListView.LayoutParams(inventoryView.gridColumnWidth, inventoryView.gridColumnWidth));
        } else {
        	itemiteminfoview = (ItemImageView)convertView;
        }
        // Binding runs for new and recycled cells alike, so the checked flag is worked out again
        // each time. With checkedItemPosition 3, only the cell at position 3 is bound as checked.
        itemiteminfoview.bindItemWithSize((ProfileInfo)getItem(position), UserDataManager.getInstance().getProfile(), position == inventoryView.checkedItemPosition, inventoryView.gridColumnWidth);
        return itemiteminfoview;
    }

    final InventoryView inventoryView;
}
