/*
 * Handles a tap in a CommunityFragment's list of ItemBase entries: the tapped item's code is
 * passed to the main fragment, and the navigator then returns to the previous screen.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;
import android.widget.AdapterView;

import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.model.ItemBase;

class BagItemClickListener implements AdapterView.OnItemClickListener {
    final CommunityFragment page;

    BagItemClickListener(CommunityFragment fragment) {
        page = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ItemBase item = (ItemBase)parent.getItemAtPosition(position);
        // Entries whose min is 1 are ignored, so no data is set and no navigation happens.
        if (item.min != 1) {
            ((BaseFragment)FragmentNavigator.getInstance().getMainFragment(page.getActivity()))
                .setData(item.code);
            FragmentNavigator.getInstance().goBack(page.getActivity());
        }
    }
}
