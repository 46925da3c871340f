/*
 * Binds cart entries to CashshopItemInfoView using each item's own index and mode 2. The delete
 * control removes the entry from the cart fragment's list, and a row click opens that item's
 * detail.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kr.co.melrelor.eos.mobile.chn.model.SelectedItem;
import kr.co.melrelor.eos.mobile.chn.view.CashshopItemInfoView;
import kr.co.melrelor.eos.mobile.chn.view.RecyclingArrayAdapter;

class CashshopItemAdapter2 extends RecyclingArrayAdapter {
    final CashshopCartFragment fragment;

    public CashshopItemAdapter2(CashshopCartFragment this$0, Context context, int resource, List elements) {
        super(context, resource, elements);
        this.fragment = this$0;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectedItem item = (SelectedItem) getItem(position);
        CashshopItemInfoView view = convertView == null ? new CashshopItemInfoView(getContext()) : (CashshopItemInfoView) convertView;
        view.bindItem(item, item.index, 2);
        view.setOnDeleteClickListener(new ItemDeleteListener(this));
        // The listener captures the item itself rather than its position, so the click uses the
        // entry bound to this view.
        view.setOnClickListener(new ItemClickListener(this, item));
        return view;
    }
}
