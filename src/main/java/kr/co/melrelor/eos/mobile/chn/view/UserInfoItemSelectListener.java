package kr.co.melrelor.eos.mobile.chn.view;

import android.view.View;
import android.widget.AdapterView;

import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ExtendedItem;
import kr.co.melrelor.eos.mobile.chn.popup.ProfilePopup;

/**
 * Opens a profile popup for a tapped user. The show2 mode depends on whether
 * containsGroup reports the item's code.
 */
class UserInfoItemSelectListener implements AdapterView.OnItemClickListener {
    final UserInfoListView listView;

    UserInfoItemSelectListener(UserInfoListView listView) {
        this.listView = listView;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExtendedItem item = (ExtendedItem) parent.getItemAtPosition(position);
        // the user's own character opens no popup
        if (item != null && !UserDataManager.getInstance().getProfile().shopName.equals(item.code)) {
            ProfilePopup popup = new ProfilePopup(this.listView.getContext());
            // Group members get 11 and the button 3 rule for min 1. Everyone else gets 22 with no
            // button change.
            if (UserDataManager.getInstance().containsGroup(item.code)) {
                popup.show2(item, 11);
                if (item.min == 1) {
                    popup.findButton(3).setEnabled(false);
                }
            } else {
                popup.show2(item, 22);
            }
            popup.show();
        }
    }
}
