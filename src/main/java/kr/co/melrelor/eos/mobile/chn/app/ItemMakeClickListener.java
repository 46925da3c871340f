/*
 * Click handler bound to one product that opens the fragment's tooltip in mode 1 for the product's
 * selected item.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;

import kr.co.melrelor.eos.mobile.chn.model.ProductData;

class ItemMakeClickListener implements View.OnClickListener {
	final ProSkillMakeItemFragment owner;
	private final ProductData item;

	ItemMakeClickListener(ProSkillMakeItemFragment owner, ProductData item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		owner.showTooltip(true, 1, item.selected);
	}
}
