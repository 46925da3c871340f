/*
 * Opens the detail screen for one row of the cash-shop category list. The row's item is shown with
 * option index 0, and the fragment is pushed onto the host activity's back stack.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;

import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.model.SelectedItem;

class BuyClickListener implements View.OnClickListener {
    final CashshopCategoryItemAdapter adapter;
    private final int position;

    BuyClickListener(CashshopCategoryItemAdapter this$0, int position) {
        this.adapter = this$0;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The item is looked up by position at tap time, so it is whatever the adapter holds there
        // when clicked.
        SelectedItem item = (SelectedItem) this.adapter.getItem(this.position);
        CashshopItemDetailFragment detailFragment = new CashshopItemDetailFragment();
        detailFragment.setItem(item, 0);
        FragmentNavigator.getInstance().addFragmentToBackStack(this.adapter.fragment.getActivity(), detailFragment);
    }
}
