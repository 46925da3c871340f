/*
 * Opens a detail screen for a tapped row of the owning buy list. The row's RankedStats is bound to
 * a new AuctionItemDetailFragment, which is pushed onto the back stack.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;
import android.widget.AdapterView;

import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.RankedStats;

class BuyListItemClickListener implements AdapterView.OnItemClickListener {
  
  AuctionBuyListFragment owner;
  BuyListItemClickListener(AuctionBuyListFragment owner) { this.owner = owner; }

  @Override
  public void onItemClick(AdapterView adapter, View listItem, int position, long id) {
    AuctionItemDetailFragment fragment = new AuctionItemDetailFragment();
    // The row object must be a RankedStats, or the cast throws. The flag is true only when the
    // owner has no searchItem set.
    fragment.bindItem(
      (RankedStats) adapter.getItemAtPosition(position),
      owner.searchItem == null
    );
    
    FragmentNavigator.getInstance().addFragmentToBackStack(owner.getActivity(), fragment);
  }
}
