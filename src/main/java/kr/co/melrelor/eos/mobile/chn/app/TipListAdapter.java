/*
 * Turns the tip title array into list rows. Each row reuses the server-list row layout and writes
 * the title at its position into that layout's text view.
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

class TipListAdapter extends RecyclingArrayAdapter{
	final TipListFragment owner;
	public TipListAdapter(TipListFragment owner, Context context, 
            int textViewResourceId, String[] titles) {
        super(context, textViewResourceId, titles);
        this.owner = owner;
    }
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		RelativeLayout r;

        // A row is inflated only when the list offers no recycled view. A recycled view is cast to
        // RelativeLayout, which holds as long as the list only recycles rows made here.
        if (view == null) {
            LayoutInflater inflater =
                    (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the root's layout parameters are not resolved
            // against the list at this point.
            r = (RelativeLayout) inflater.inflate(R.layout.r_serverelement, null);
        } else {
            r = (RelativeLayout) view;
        }
        
        // The text view is looked up on every call, recycled or new, because no holder caches it.
        TextView textView = (TextView) r.findViewById(R.id.serverlist_txt_serverinfo);
        textView.setText((String)getItem(position));
        
        return r;
	}
}
