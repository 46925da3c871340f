/*
 * Supplies the rows of an auction buy list. Each row is an ActionItemInfoView bound to the
 * RankedStats item at its position, and a recycled row is reused when the list hands one back.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kr.co.melrelor.eos.mobile.chn.data.RankedStats;
import kr.co.melrelor.eos.mobile.chn.view.ActionItemInfoView;
import kr.co.melrelor.eos.mobile.chn.view.RecyclingArrayAdapter;

class AuctionItemAdapter extends RecyclingArrayAdapter{
	
	final AuctionBuyListFragment owner;
	    
	public AuctionItemAdapter(AuctionBuyListFragment owner, Context context, 
            int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        this.owner = owner;
    }
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ActionItemInfoView v;

        // A new row is built only when the list offers nothing to recycle. A recycled view is cast
        // straight to ActionItemInfoView, so this adapter's list must only ever recycle its own
        // rows.
        if(view == null) {
            v = new ActionItemInfoView(getContext());
        } else {
            v = (ActionItemInfoView) view;
        }
        // The cast assumes every list element is a RankedStats, and any other element type throws
        // ClassCastException. The third bindItem argument is false for every row.
        v.bindItem((RankedStats) getItem(position), position, false);
		return v;
	}
}
