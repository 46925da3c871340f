/*
 * Handles a tap on a character entry in a CommunityFragment's list. The entry's code is checked
 * against the user profile before it is accepted. An accepted code is set on the page, and the
 * navigator goes back.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ExtendedItem;

class CharacterClickListener implements AdapterView.OnItemClickListener {
    final CommunityFragment page;

    CharacterClickListener(CommunityFragment fragment) {
        page = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExtendedItem item = (ExtendedItem)parent.getItemAtPosition(position);
        // A code already in the profile's history only shows a long toast, with the code filled
        // into the cut-mode message, and the page does not change.
        if(UserDataManager.getInstance().getProfile().containsHistory(item.code)) {
            String format = page.getActivity().getString(R.string.charaterinfo_cutmode_message);
            Toast.makeText(page.getActivity(), String.format(format, item.code), Toast.LENGTH_LONG).show();
        } else if (!UserDataManager.getInstance().getProfile().shopName.equals(item.code)) {
            page.setData(item.code);
            FragmentNavigator.getInstance().goBack(page.getActivity());
        }
    }
}
