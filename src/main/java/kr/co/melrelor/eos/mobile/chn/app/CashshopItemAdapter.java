/*
 * Builds the rows of the buy page. Each SelectedItem is bound to a CashshopItemInfoView at its
 * chosen option index, and a selection listener is attached so that changing an option makes
 * CashshopBuyFragment recompute its total. A row view handed back for reuse is rebound rather than
 * rebuilt.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kr.co.melrelor.eos.mobile.chn.model.SelectedItem;
import kr.co.melrelor.eos.mobile.chn.view.CashshopItemInfoView;
import kr.co.melrelor.eos.mobile.chn.view.RecyclingArrayAdapter;

class CashshopItemAdapter extends RecyclingArrayAdapter {

	public CashshopItemAdapter(CashshopBuyFragment cashshopBuyFragment,
			Context context, int resource, List objects) {
		super(context, resource, objects);
		fragment=cashshopBuyFragment;
	}
	 final CashshopBuyFragment fragment;
	@Override
	public View getView(int position, View reusedInstance, ViewGroup parent) {
		SelectedItem d = (SelectedItem) getItem(position);
		
		CashshopItemInfoView instance;
		if (reusedInstance == null)
			instance = new CashshopItemInfoView(getContext());
		else
			instance = (CashshopItemInfoView) reusedInstance;

		instance.bindItem(d, d.index, 1);
		// A new listener is set on every bind, including when a reused view is bound.
		instance.setOnOptionSelectListener(new  ItemOptionSelectListener(this));
		return instance;
	}

}
