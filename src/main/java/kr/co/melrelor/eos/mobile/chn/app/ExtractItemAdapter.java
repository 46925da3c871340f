/*
 * Builds each row of the extraction list from an ItemSlot. It reuses or inflates the row layout,
 * then fills in the item image, the name coloured by grade, and an info line. The info line joins
 * the required-point label, the owner's proSkillData.subtitle and the slot's flags in parentheses.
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
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ItemSlot;
import kr.co.melrelor.eos.mobile.chn.model.SlotInfo;
import kr.co.melrelor.eos.mobile.chn.view.ItemImageView;
import kr.co.melrelor.eos.mobile.chn.view.RecyclingArrayAdapter;
import kr.co.melrelor.eos.util.HtmlFormatter;

class ExtractItemAdapter extends RecyclingArrayAdapter {
	final ProSkillOtherFragment owner;

	public ExtractItemAdapter(ProSkillOtherFragment fragment,
			Context context, List<ItemSlot> list) {
		super(context, 0, list);
		this.owner = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout layout;
		// A null convertView means there is no recycled row, so the layout is inflated with no
		// parent. Otherwise the recycled row is reused. Every view below is set again, so no value
		// is left over from the row it showed before.
		if (convertView == null) {
			layout = (RelativeLayout) ((LayoutInflater) getContext()
					.getSystemService("layout_inflater")).inflate(
					R.layout.r_extractitem, null);
		} else {
			layout = (RelativeLayout) convertView;
		}
		ItemImageView itemImage = (ItemImageView) layout
				.findViewById(R.id.r_extractitem_img_itemimg);
		TextView nameText = (TextView) layout
				.findViewById(R.id.r_extractitem_txt_itemname);
		TextView infoText = (TextView) layout
				.findViewById(R.id.r_extractitem_txt_iteminfo);
		ItemSlot slot = (ItemSlot) getItem(position);
		// slot.baseItem is filled in by ExtractLoadCallback before refreshList runs, so each
		// listed slot already points at its item.
		itemImage.setItemInfo(slot.baseItem);
		nameText.setText(slot.baseItem.name);
		nameText.setTextColor(this.owner
				.getResources()
				.getColor(
						HtmlFormatter.getGradeColor(slot.baseItem.grade)));
		// For example, flags 5 gives the label, a space, the subtitle, then "(5)".
		infoText.setText(new StringBuilder(String.valueOf(this.owner
				.getString(R.string.proskill_extractionneedpoint_message)))
				.append(" ").append(this.owner.proSkillData.subtitle).append("(")
				.append(slot.flags).append(")").toString());
		// slot.flags is compared with the timeLimit of the profile's SlotInfo at proSkillData.index.
		// Above it the text is red; equal or below it is charcoal grey.
		int limit = UserDataManager.getInstance().getProfile().pageCache
				.get(this.owner.proSkillData.index).timeLimit;
		// Both branches set a colour, so a recycled row that was red goes back to grey when its
		// value is within the limit.
		if (slot.flags > limit)
			infoText.setTextColor(this.owner.getResources().getColor(
					R.color.red));
		else
			infoText.setTextColor(this.owner.getResources().getColor(
					R.color.charcoalgrey));

		return layout;
	}
}
