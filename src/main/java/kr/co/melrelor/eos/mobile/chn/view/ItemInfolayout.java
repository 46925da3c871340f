/*
 * Inflates the v_iteminfo layout into itself and fills its icon, name, level and type views from a
 * ProfileInfo, with the name colored by grade and by a trade flag.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.util.HtmlFormatter;

public class ItemInfolayout extends LinearLayout {

	private ItemImageView itemImage;
	private TextView nameView;
	private TextView levelView;
	private TextView typeView;

	/**
	 * Runs from each constructor, and showItemInfo relies on the views it finds.
	 */
	private void initViews() {
		inflate(getContext(), R.layout.v_iteminfo, this);
		
		itemImage = (ItemImageView) findViewById(R.id.iteminfo_rad_iteminfo);
		nameView = (TextView) findViewById(R.id.iteminfo_txt_iteminfoname);
		levelView = (TextView) findViewById(R.id.iteminfo_txt_iteminfolevel);
		typeView = (TextView) findViewById(R.id.iteminfo_txt_iteminfotype);
	}

	public ItemInfolayout(Context context) {
		super(context);
		initViews();
	}

	public ItemInfolayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public void showItemInfo(ProfileInfo item, int trade) {
		itemImage.setItemInfo(item);
		nameView.setText(item.name);

		// Trade 1 picks the secondary grade color. Any other value, including the 0 that
		// setItemInfo passes, picks the normal one.
		if (trade == 1)
			nameView.setTextColor(getResources().getColor(HtmlFormatter.getSecondaryGradeColor(item.grade)));
		else
			nameView.setTextColor(getResources().getColor(HtmlFormatter.getGradeColor(item.grade)));

		// The level string resource is followed directly by the number, for example the prefix and
		// then 12.
		levelView.setText(getContext().getString(R.string.systemui_level) + item.level);
		typeView.setText(HtmlFormatter.getItemTypeName(item.type));
	}

	public void setItemInfo(ProfileInfo item) {
		showItemInfo(item, 0);
	}
}
