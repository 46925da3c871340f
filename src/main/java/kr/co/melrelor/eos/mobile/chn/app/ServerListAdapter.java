/*
 * Lists ItemGroup entries held in a SparseArray by their key text, serving both the top-level and
 * sub-category lists of CashshopCategoryFragment. Positions are turned into entries with keyAt, so
 * rows follow the array's ascending key order.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.model.ItemGroup;

class ServerListAdapter extends BaseAdapter {
    final CashshopCategoryFragment fragment;
    private SparseArray categoryMap;
    private Context context;

    public ServerListAdapter(CashshopCategoryFragment this$0, Context context, SparseArray categoryMap) {
        this.fragment = this$0;
        this.context = context;
        // A null map becomes an empty one, so getCount returns 0 instead of failing.
        this.categoryMap = categoryMap == null ? new SparseArray() : categoryMap;
    }

    public ItemGroup getCategory(int position) {
        // keyAt maps a list position to the stored key: with keys 3 and 7, position 1 returns the
        // group under 7.
        return (ItemGroup) this.categoryMap.get(this.categoryMap.keyAt(position));
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.categoryMap.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0L;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View view, ViewGroup group) {
        RelativeLayout layout;
        // A row is inflated only when none is recycled; each row then shows its group's key.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            layout = (RelativeLayout) layoutInflater.inflate(R.layout.r_serverelement, (ViewGroup) null);
        } else {
            layout = (RelativeLayout) view;
        }
        ((TextView) layout.findViewById(R.id.serverlist_txt_serverinfo)).setText(getCategory(position).key);
        return layout;
    }
}
