/*
 * Opens a NameSearchFragment in place of the auction buy list when its info button is tapped,
 * prefilled with the first result's currency if there is one.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;

import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.model.PriceInfo;

class InfoButtonClickListener implements View.OnClickListener {
    final AuctionBuyListFragment page;

    InfoButtonClickListener(AuctionBuyListFragment fragment) {
        page = fragment;
    }

    @Override
    public void onClick(View view) {
        NameSearchFragment fragment = new NameSearchFragment();
        // With a null or empty result list, the search opens with no query set.
        if (page.resultList != null && page.resultList.size() != 0) {
            // The first result must be a PriceInfo; its currency becomes the search query.
            fragment.setQuery(((PriceInfo) page.resultList.get(0)).currency);
        }
        FragmentNavigator.getInstance().replaceFragment(page.getActivity(), fragment);
    }
}
