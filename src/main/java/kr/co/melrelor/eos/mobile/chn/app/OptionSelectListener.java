/*
 * Opens the detail screen for a category list row when one of its options is chosen. The chosen
 * position is passed as the detail index, where a plain row click passes 0.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.model.SelectedItem;
import kr.co.melrelor.eos.mobile.chn.view.PositionSelectListener;

class OptionSelectListener implements PositionSelectListener {
    final CashshopCategoryItemAdapter adapter;
    private final int position;

    OptionSelectListener(CashshopCategoryItemAdapter this$0, int position) {
        this.adapter = this$0;
        this.position = position;
    }

    @Override // kr.co.melrelor.eos.mobile.chn.view.PositionSelectListener
    public void onPositionSelected(int pos) {
        // position is the row captured at bind time, and pos is the option within that row.
        SelectedItem item = (SelectedItem) this.adapter.getItem(this.position);
        CashshopItemDetailFragment detailFragment = new CashshopItemDetailFragment();
        detailFragment.setItem(item, pos);
        FragmentNavigator.getInstance().addFragmentToBackStack(this.adapter.fragment.getActivity(), detailFragment);
    }
}
