/*
 * Opens the detail screen for a cart entry when its row is tapped, passing the entry's stored
 * index with the false flag. The fragment is pushed onto the host activity's back stack.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;

import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.model.SelectedItem;

class ItemClickListener implements View.OnClickListener {
    final CashshopItemAdapter2 adapter;
    private final SelectedItem item;

    ItemClickListener(CashshopItemAdapter2 this$0, SelectedItem item) {
        this.adapter = this$0;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        CashshopItemDetailFragment detailFragment = new CashshopItemDetailFragment();
        detailFragment.setItemWithOption(this.item, this.item.index, false);
        FragmentNavigator.getInstance().addFragmentToBackStack(this.adapter.fragment.getActivity(), detailFragment);
    }
}
