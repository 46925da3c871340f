/*
 * Renders rows of the usage history list from OptionEntry records. A gift line is shown for
 * entries with enabled set. The name comes from the rack table by max with the item table's
 * description by min, or from the unit table by min when the rack has no entry. Product rows also
 * get an amount line built from step and count, and every row gets a date line plus the buy label.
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

class UseHistoryAdapter extends RecyclingArrayAdapter {
    final CashshopHistoryFragment fragment;

    public UseHistoryAdapter(CashshopHistoryFragment this$0, Context context, int resource, List elements) {
        super(context, resource, elements);
        this.fragment = this$0;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout layout;
        OptionEntry item = (OptionEntry) getItem(position);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
            layout = (RelativeLayout) inflater.inflate(R.layout.r_cashshophistoryitem, (ViewGroup) null);
        } else {
            layout = (RelativeLayout) convertView;
        }
        TextView recieveName = (TextView) layout.findViewById(R.id.r_cashshophistory_recivename);
        TextView desc = (TextView) layout.findViewById(R.id.r_cashshophistory_name);
        TextView souljam = (TextView) layout.findViewById(R.id.r_cashshophistory_souljam);
        TextView createdAt = (TextView) layout.findViewById(R.id.r_cashshophistory_date);
        if (item != null) {
            ProfileInfo user = new ProfileInfo();
            // Gift rows fill the receiver template with value; other rows get empty text, so a
            // recycled row keeps no old name.
            if (item.enabled) {
                recieveName.setText(String.format(this.fragment.getString(R.string.cashshop_usergift), item.value));
            } else {
                recieveName.setText("");
            }
            CashshopProductInfo productInfo = (CashshopProductInfo) DataManager.getInstance().getRackTable().get(item.max);
            Section itemSection = (Section) DataManager.getInstance().getItemTable().get(item.min);
            // With no rack product, the name comes from the unit table and the amount line is not
            // set.
            if (productInfo == null) {
                CloneableItem sceneItem = (CloneableItem) DataManager.getInstance().getUnitTable().get(item.min);
                desc.setText(sceneItem.url);
                // The date takes the part before the first space with dashes turned into dots, so
                // YYYY-MM-DD becomes YYYY.MM.DD.
                createdAt.setText(String.valueOf(item.name.split(" ")[0].replaceAll("-", ".")) + " " + this.fragment.getString(R.string.cashshop_buy));
                user.icon = sceneItem.depth;
            } else {
                String name = productInfo.name;
                // Shows the name alone when the description is null or empty, otherwise
                // name/description.
                desc.setText((itemSection.description == null || itemSection.description.length() == 0) ? name : String.valueOf(name) + "/" + itemSection.description);
                // The template gets step and count * step; step 5 with count 3 fills in 5 and 15.
                souljam.setText(String.format(this.fragment.getString(R.string.cashshop_usersouljam), Integer.valueOf(item.step), Integer.valueOf(item.count * item.step)));
                createdAt.setText(String.valueOf(item.name.split(" ")[0].replaceAll("-", ".")) + " " + this.fragment.getString(R.string.cashshop_buy));
            }
        }
        return layout;
    }
}
