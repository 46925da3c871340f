/*
 * Handles a tap on an ExtendedItem in a CommunityFragment's list. It shows a toast for codes
 * already in the profile's history. It accepts other codes unless min is 1 or the code is the
 * profile's shopName. An accepted code is set on the page before navigating back.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ExtendedItem;

class ItemClickListener3 implements AdapterView.OnItemClickListener {
    final CommunityFragment page;

    ItemClickListener3(CommunityFragment fragment) {
        page = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExtendedItem item = (ExtendedItem)parent.getItemAtPosition(position);
        // A code already in the history only shows a long toast with the code filled into the
        // cut-mode message.
        if(UserDataManager.getInstance().getProfile().containsHistory(item.code)) {
            String format = page.getActivity().getString(R.string.charaterinfo_cutmode_message);
            Toast.makeText(page.getActivity(), String.format(format, item.code), Toast.LENGTH_LONG).show();
        } else if (item.min != 1 && !item.code.equals(UserDataManager.getInstance().getProfile().shopName)) {
            page.setData(item.code);
            FragmentNavigator.getInstance().goBack(page.getActivity());
        }
    }
}
