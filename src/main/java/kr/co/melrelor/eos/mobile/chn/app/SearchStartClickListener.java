/*
 * Search button handler for AuctionBuyListFragment. It hides the keyboard for the minimum and
 * maximum level fields, then calls the fragment's validateAndSearch with argument 1.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;

import kr.co.melrelor.eos.util.KeyboardHelper;

class SearchStartClickListener implements View.OnClickListener {
    
    final AuctionBuyListFragment owner;
    
    SearchStartClickListener(AuctionBuyListFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        // 키보드 내리기
        KeyboardHelper.getInstance(owner.getActivity()).hideKeyboard(owner.minLevelEdit);
        KeyboardHelper.getInstance(owner.getActivity()).hideKeyboard(owner.maxLevelEdit);
        
        owner.validateAndSearch(1);
    }
}
