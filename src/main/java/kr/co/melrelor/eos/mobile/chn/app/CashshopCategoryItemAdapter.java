/*
 * Binds each cash-shop item of a category to a CashshopItemInfoView with option index 0 and mode
 * 0. Option selection and row clicks are wired to open the item's detail screen.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kr.co.melrelor.eos.mobile.chn.model.SelectedItem;
import kr.co.melrelor.eos.mobile.chn.view.CashshopItemInfoView;
import kr.co.melrelor.eos.mobile.chn.view.RecyclingArrayAdapter;

class CashshopCategoryItemAdapter extends RecyclingArrayAdapter {
    final CashshopCategoryFragment fragment;

    public CashshopCategoryItemAdapter(CashshopCategoryFragment this$0, Context context, int resource, List elements) {
        super(context, resource, elements);
        this.fragment = this$0;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectedItem item = (SelectedItem) getItem(position);
        CashshopItemInfoView view = convertView == null ? new CashshopItemInfoView(getContext()) : (CashshopItemInfoView) convertView;
        view.bindItem(item, 0, 0);
        // Listeners are recreated on every bind with the current position, so a recycled view
        // never acts on its previous row.
        view.setOnOptionSelectListener(new OptionSelectListener(this, position));
        view.setOnClickListener(new BuyClickListener(this, position));
        return view;
    }
}
