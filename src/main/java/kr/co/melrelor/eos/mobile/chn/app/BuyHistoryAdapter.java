/*
 * Renders rows of the purchase history list from OptionEntry records. The row name comes from the
 * rack table keyed by the entry's max field, with the item table's description keyed by min
 * appended. When the rack has no entry, the unit table keyed by min supplies the name instead. The
 * date line takes the first space-separated part of the entry's name, with dashes turned into
 * dots, followed by the buy label string.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.DataManager;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.model.CashshopProductInfo;
import kr.co.melrelor.eos.mobile.chn.model.CloneableItem;
import kr.co.melrelor.eos.mobile.chn.model.OptionEntry;
import kr.co.melrelor.eos.mobile.chn.model.Section;
import kr.co.melrelor.eos.mobile.chn.view.RecyclingArrayAdapter;

class BuyHistoryAdapter extends RecyclingArrayAdapter {
    final CashshopHistoryFragment fragment;

    public BuyHistoryAdapter(CashshopHistoryFragment this$0, Context context, int resource, List elements) {
        super(context, resource, elements);
        this.fragment = this$0;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout layout;
        OptionEntry item = (OptionEntry) getItem(position);
        // A new row is inflated only when there is none to recycle; a recycled row is refilled
        // below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
            layout = (RelativeLayout) inflater.inflate(R.layout.r_cashshophistoryitem2, (ViewGroup) null);
        } else {
            layout = (RelativeLayout) convertView;
        }
        TextView desc = (TextView) layout.findViewById(R.id.r_cashshophistory_name);
        TextView createdAt = (TextView) layout.findViewById(R.id.r_cashshophistory_date);
        if (item != null) {
            ProfileInfo user = new ProfileInfo();
            CashshopProductInfo productInfo = (CashshopProductInfo) DataManager.getInstance().getRackTable().get(item.max);
            Section itemSection = (Section) DataManager.getInstance().getItemTable().get(item.min);
            // With no rack product, the name falls back to the unit table; if that also has
            // nothing, the row is returned without its text being set.
            if (productInfo == null) {
                CloneableItem sceneItem = (CloneableItem) DataManager.getInstance().getUnitTable().get(item.min);
                if (sceneItem != null) {
                    desc.setText(sceneItem.url);
                    // For a name shaped like YYYY-MM-DD hh:mm:ss, split keeps YYYY-MM-DD and
                    // replaceAll makes it YYYY.MM.DD, then the buy label follows after a space.
                    createdAt.setText(String.valueOf(item.name.split(" ")[0].replaceAll("-", ".")) + " " + this.fragment.getString(R.string.cashshop_buy));
                    user.icon = sceneItem.depth;
                    return layout;
                }
                return layout;
            }
            String name = productInfo.name;
            // Shows only the product name when the description is null or empty, otherwise
            // name/description.
            desc.setText((itemSection.description == null || itemSection.description.length() == 0) ? name : String.valueOf(name) + "/" + itemSection.description);
            createdAt.setText(String.valueOf(item.name.split(" ")[0].replaceAll("-", ".")) + " " + this.fragment.getString(R.string.cashshop_buy));
        }
        return layout;
    }
}
