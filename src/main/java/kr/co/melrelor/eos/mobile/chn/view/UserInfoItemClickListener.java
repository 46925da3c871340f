/*
 * Opens a profile popup for the tapped user row. The row item goes to showProfile with mode 11 and
 * false. When the item's min is 1, button 3 is disabled before the popup is shown.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.view.View;
import android.widget.AdapterView;

import kr.co.melrelor.eos.mobile.chn.model.ItemBase;
import kr.co.melrelor.eos.mobile.chn.popup.ProfilePopup;

class UserInfoItemClickListener implements AdapterView.OnItemClickListener {
    final UserInfoListView listView;

    UserInfoItemClickListener(UserInfoListView listView) {
        this.listView = listView;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows must be ItemBase. A null row is ignored, and any other type throws
        // ClassCastException.
        ItemBase item = (ItemBase) parent.getItemAtPosition(position);
        if (item != null) {
            ProfilePopup popup = new ProfilePopup(this.listView.getContext());
            popup.showProfile(item, 11, false);
            if (item.min == 1) {
                popup.findButton(3).setEnabled(false);
            }
            popup.show();
        }
    }
}
