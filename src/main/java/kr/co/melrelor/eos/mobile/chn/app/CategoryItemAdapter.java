/*
 * Row adapter for the category string arrays shown by AuctionCategoryFragment. Each row puts the
 * string at its position into the name text view of a RelativeLayout row.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.view.RecyclingArrayAdapter;

/* package */ class CategoryItemAdapter extends RecyclingArrayAdapter {
	
	final AuctionCategoryFragment owner;
	
	public CategoryItemAdapter(AuctionCategoryFragment owner, Context context, int textViewResourceId, String[] objects) {
		super(context, textViewResourceId, objects);
		
		this.owner = owner;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout rootLayout = null;
		
		// A recycled row is reused and only its text is replaced. The cast assumes every recycled
		// view came from this adapter's row layout.
		if(convertView != null) {
			rootLayout = (RelativeLayout)convertView;
		} else {
			LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rootLayout = (RelativeLayout)inflater.inflate(R.layout.r_auctoincategoryitem, null);
		}
		
		TextView name = (TextView)rootLayout.findViewById(R.id.auctioncategory_txt_name);
		name.setText((String)getItem(position));
		
		return rootLayout;
	}
}
