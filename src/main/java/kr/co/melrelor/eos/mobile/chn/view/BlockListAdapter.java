/*
 * Binds each string in the list to a row inflated from r_blocklistitem. The string is shown as the
 * name, and the row's unlock button gets a listener that carries this adapter and that name. The
 * adapter keeps its BlockListView so that a confirmed unlock can reach back to the list view.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import kr.co.melrelor.eos.mobile.chn.R;

class BlockListAdapter extends RecyclingArrayAdapter {

    final BlockListView listView;

    public BlockListAdapter(BlockListView listView, Context context, int listCount, List objects) {
        super(context, listCount, objects);
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout layout = null;
        // Only a null convertView inflates a new layout. A recycled row is reused as it is, so the
        // name and the listener below must be set again on every call.
        if (convertView == null) {
            layout = (RelativeLayout) BlockListView.inflate(getContext(), R.layout.r_blocklistitem,
                    null);
        } else {
            layout = (RelativeLayout) convertView;
        }
        String item = (String) getItem(position);
        ((TextView) layout.findViewById(R.id.r_blocklistitem_txt_name)).setText(item);
        layout.findViewById(R.id.r_blocklistitem_btn_unlock).setOnClickListener(
                new BlockUnlockClickListener(this, item));
        return layout;
    }
}
