package kr.co.melrelor.eos.mobile.chn.view;

import android.view.View;
import android.widget.AdapterView;

import kr.co.melrelor.eos.mobile.chn.model.ItemBase;
import kr.co.melrelor.eos.mobile.chn.popup.ProfilePopup;

/**
 * Opens a profile popup for the tapped block-list row. Rows with no item (null), or with only a
 * name as BlockListAdapter's rows have, are ignored.
 */
class BlockListItemClickListener implements AdapterView.OnItemClickListener {
    final BlockListView listView;

    BlockListItemClickListener(BlockListView listView) {
        this.listView = listView;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object row = parent.getItemAtPosition(position);
        ItemBase item = row instanceof ItemBase ? (ItemBase) row : null;
        if (item != null) {
            ProfilePopup popup = new ProfilePopup(this.listView.getContext());
            popup.show2(item, 11);
            // Button 3 is disabled before show(), so for these items the popup never appears with
            // it active.
            if (item.min == 1) {
                popup.findButton(3).setEnabled(false);
            }
            popup.show();
        }
    }
}
