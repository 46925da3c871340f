/*
 * Supplies list rows for RankedStats items, each drawn by an ActionItemInfoView. getView reuses
 * the row view the list hands back when there is one and builds a new one otherwise, then binds
 * the item together with its position.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kr.co.melrelor.eos.mobile.chn.data.RankedStats;
import kr.co.melrelor.eos.mobile.chn.view.ActionItemInfoView;
import kr.co.melrelor.eos.mobile.chn.view.RecyclingArrayAdapter;

class ActionItemAdapter extends RecyclingArrayAdapter {

	public ActionItemAdapter(SaleStateFragment saleStateFragment,
			Context context, int resource, List objects) {
		super(context, resource, objects);
		fragment = saleStateFragment;

	}
	final SaleStateFragment fragment;
	@Override
	public View getView(int position, View reusedInstance, ViewGroup parent) {
		ActionItemInfoView instance;
		// The cast assumes the list only ever hands back views that this adapter created itself.
		if (reusedInstance == null)
			instance = new ActionItemInfoView(getContext());
		else
			instance = (ActionItemInfoView) reusedInstance;

		RankedStats d = (RankedStats) getItem(position);
		// A null item is not bound, so the row is returned as it was created or as it was last
		// bound.
		if (d != null)
			instance.bindItem(d, position, true);
		return instance;
	}

}
