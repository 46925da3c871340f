/*
 * Builds each skill-learn row from a ProductData. It shows the image of product.selected, the
 * title, and the cost in product.stock split into gold and silver. A requirement line joins a
 * label, the owner's proSkillData.subtitle and the needed level product.slot in parentheses. The
 * row's background and the style of the level depend on whether playerSkillData.level reaches
 * product.slot.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.model.ProductData;
import kr.co.melrelor.eos.mobile.chn.view.ItemImageView;
import kr.co.melrelor.eos.mobile.chn.view.MoneyTextView;
import kr.co.melrelor.eos.mobile.chn.view.RecyclingArrayAdapter;
import kr.co.melrelor.eos.util.HtmlFormatter;

class SkillLearnAdapter extends RecyclingArrayAdapter {
	final ProSkillOtherFragment owner;

	public SkillLearnAdapter(ProSkillOtherFragment fragment,
			Context context, List<ProductData> list) {
		super(context, 0, list);
		this.owner = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductData product = (ProductData) getItem(position);
		RelativeLayout layout;
		if (convertView == null) {
			layout = (RelativeLayout) ((LayoutInflater) getContext()
					.getSystemService("layout_inflater")).inflate(
					R.layout.r_proskilllearn, null);
		} else {
			layout = (RelativeLayout) convertView;
		}
		ItemImageView itemImage = (ItemImageView) layout
				.findViewById(R.id.r_proskilllearn_img_learnitem);
		ImageView layerImage = (ImageView) layout
				.findViewById(R.id.r_proskilllearn_img_learnitemlayer);
		TextView nameText = (TextView) layout
				.findViewById(R.id.r_proskilllearn_itemname);
		TextView termText = (TextView) layout
				.findViewById(R.id.r_proskilllearn_learnitemterm);
		MoneyTextView silverText = (MoneyTextView) layout
				.findViewById(R.id.r_proskilllearn_txt_silver);
		MoneyTextView goldText = (MoneyTextView) layout
				.findViewById(R.id.r_proskilllearn_txt_gold);
		itemImage.setItemInfo(product.selected);
		nameText.setText(product.title);
		// The thousands go to gold and the remainder to silver, so a stock of 12345 shows 12 gold
		// and 345 silver.
		silverText.setMoney(product.stock % 1000);
		goldText.setMoney(product.stock / 1000);

		// setText replaces the whole line, so a recycled row never keeps earlier appended text.
		// Each branch below then appends the level and the closing parenthesis.
		termText.setText(new StringBuilder(String.valueOf(this.owner
				.getString(R.string.proskill_need1))).append(this.owner.proSkillData.subtitle)
				.append("(").toString());
		// Required level is shown in red while the player's level is too low
		if (this.owner.playerSkillData.level < product.slot) {
			// Both branches set the layer image, so a recycled row does not keep the other state's
			// background.
			layerImage.setImageResource(R.drawable.icon_bg_skill_no);
			Spanned requiredLevel = Html
					.fromHtml(HtmlFormatter.colorText(
							this.owner.getResources().getColor(R.color.red),
							String.valueOf(product.slot), ")"));
			// Here the closing parenthesis comes from the colorText call. The branch below appends
			// it separately.
			termText.append(requiredLevel);
			return layout;
		}

		layerImage.setImageResource(R.drawable.icon_bg_skill);
		termText.append(new StringBuilder(String.valueOf(product.slot)).append(")")
				.toString());

		return layout;
	}
}
