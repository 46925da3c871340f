/*
 * Shows each String of a list as one TextView row in a NameSearchFragment. Rows come from
 * RecyclingArrayAdapter, and a recycled row is reused instead of a new one being built.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.List;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.view.RecyclingArrayAdapter;

class StringListAdapter extends RecyclingArrayAdapter {
	final NameSearchFragment owner;

	public StringListAdapter(NameSearchFragment owner, Context context, int textViewResourceId, List list) {
		super(context, textViewResourceId, list);
		this.owner = owner;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String value = (String)getItem(position);
		TextView renderer;
		
		// Styling is applied only to newly built rows: a row passed back in as convertView already
		// has it.
		if (convertView != null) {
			renderer = (TextView)convertView;
		} else {
			renderer = new TextView(getContext());
			renderer.setBackgroundResource(R.drawable.list_h88);
			renderer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			renderer.setTextAppearance(getContext(), R.style.textshadowd1w6);
			renderer.setGravity(Gravity.CENTER_VERTICAL);
			renderer.setTextColor(owner.getResources().getColor(R.color.blackbrown));
			renderer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			// setPadding takes pixels, while the text size above is in sp.
			renderer.setPadding(12, 0, 0, 0);
		}
		
		// A null item leaves the row's current text, so a recycled row keeps the text it showed
		// last.
		if (value != null) {
			renderer.setText(value);
		}
		
		return renderer;
	}

}
