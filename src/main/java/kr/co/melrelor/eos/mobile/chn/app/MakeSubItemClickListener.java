/*
 * Picks a tooltip mode for a tapped ingredient. A non-zero level count for the item gives mode 2.
 * Otherwise units 1 to 5 are searched for a product whose output is this item, giving mode 4 on
 * the first hit and mode 3 if none matches.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;

import kr.co.melrelor.eos.mobile.chn.data.DataManager;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ItemCatalog;
import kr.co.melrelor.eos.mobile.chn.model.ProductData;

class MakeSubItemClickListener implements View.OnClickListener {
	final MakeSubItemAdapter adapter;
	private final ProfileInfo item;

	MakeSubItemClickListener(MakeSubItemAdapter adapter, ProfileInfo item) {
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		if(UserDataManager.getInstance().levelCounts.get(item.itemId) == 0) {
			for(int i=1;i<6;i++) {
				ItemCatalog unit = DataManager.getInstance().getUnit(i);
				for(int j=0;j<unit.byKey.size();j++) {
					ProductData pUnit = unit.byKey.get(unit.byKey.keyAt(j));
					if(pUnit.selected.itemId == item.itemId) {
						adapter.owner.showTooltip(true, 4, item);
						return;
					}
				}
			}
			adapter.owner.showTooltip(true, 3, item);
		}else {
			adapter.owner.showTooltip(true, 2, item);
		}
	}
}
