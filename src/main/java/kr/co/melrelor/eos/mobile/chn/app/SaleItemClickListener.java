/*
 * Opens the detail screen for a tapped row. The row's RankedStats, taken from the adapter, is
 * bound with flag true into a new AuctionItemDetailFragment, and the navigator replaces the
 * current fragment with it.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;
import android.widget.AdapterView;

import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.RankedStats;

class SaleItemClickListener implements AdapterView.OnItemClickListener {
    final SaleStateFragment owner;

    SaleItemClickListener(SaleStateFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        AuctionItemDetailFragment fragment = new AuctionItemDetailFragment();
        fragment.bindItem((RankedStats) parent.getItemAtPosition(position), true);
        FragmentNavigator.getInstance().replaceFragment(owner.getActivity(), fragment);
    }
}
