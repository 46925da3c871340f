/*
 * Builds each repurchase row from a ProfileInfo. It binds the item image with the current profile,
 * sets the name coloured by grade, writes "Lv." before the level, and takes the type name from
 * HtmlFormatter. The price is split into gold and silver fields.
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
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.view.ItemImageView;
import kr.co.melrelor.eos.mobile.chn.view.RecyclingArrayAdapter;
import kr.co.melrelor.eos.util.HtmlFormatter;

class RepurchaseItemAdapter extends RecyclingArrayAdapter {
	final RepurchaseFragment owner;

	public RepurchaseItemAdapter(RepurchaseFragment fragment,
			Context context, int resource, List<ProfileInfo> list) {
		super(context, resource, list);
		this.owner = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout layout;
		if (convertView != null) {
			layout = (RelativeLayout) convertView;
		} else {
			layout = (RelativeLayout) ((LayoutInflater) getContext()
					.getSystemService("layout_inflater")).inflate(
					R.layout.r_requrchaseitem, null);
		}
		// The background is reset on every call, so recycled and new rows look the same.
		layout.setBackgroundResource(R.drawable.listline_transparent);
		ProfileInfo item = (ProfileInfo) getItem(position);

		((ItemImageView) layout
				.findViewById(R.id.requrchaseitem_rad_item)).bindItem(
				item, UserDataManager.getInstance().getProfile(),
				false);

		((TextView) layout
				.findViewById(R.id.requrchaseitem_txt_itemname))
				.setText(item.name);

		((TextView) layout
				.findViewById(R.id.requrchaseitem_txt_itemname))
				.setTextColor(this.owner
						.getResources()
						.getColor(
								HtmlFormatter.getGradeColor(item.grade)));

		((TextView) layout
				.findViewById(R.id.requrchaseitem_txt_level))
				.setText(String.valueOf("Lv." + item.level));

		((TextView) layout
				.findViewById(R.id.requrchaseitem_txt_type))
				.setText(HtmlFormatter.getTypeName(item.type));
		// The price is id33 times count, the same figure the fragment's popup shows. The thousands
		// go to the gold field and the remainder to silver, so 2500 shows 2 gold and 500 silver.
		int price = item.id33 * item.count;
		((TextView) layout
				.findViewById(R.id.requrchaseitem_txt_itemgold)).setText(String
				.valueOf(price / 1000));
		((TextView) layout
				.findViewById(R.id.requrchaseitem_txt_itemsilver)).setText(String
				.valueOf(price % 1000));

		return layout;
	}
}
