/*
 * Shared click handler for the item-making screen, dispatching on the clicked view's id. Both make
 * buttons check the inventory first. One asks for an amount in a popup, and the other makes the
 * full available count at once. Tooltip buttons act on the item shown in the tooltip by opening
 * its recipe, selling it or searching the auction. The arrow buttons page the upper scroll view.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.util.SparseArray;
import android.view.View;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.DataManager;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ItemCatalog;
import kr.co.melrelor.eos.mobile.chn.model.ProductData;
import kr.co.melrelor.eos.mobile.chn.popup.ItemBuyPopup;
import kr.co.melrelor.eos.mobile.chn.popup.ItemDivideLimitPopup;

class ProSkillMakeClickListener implements View.OnClickListener {
	final ProSkillMakeItemFragment owner;
	
	ProSkillMakeClickListener(ProSkillMakeItemFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.proskillmakeitem_btn_make:
			if(owner.checkInventoryAvailable()) {
				// The available count comes from the selected recipe and the current profile and
				// is passed to the popup. The amount chosen there reaches startMaking through
				// MakeAmountCallback.
				int availableCount = owner.selectedItem.calcAvailableCount(UserDataManager.getInstance().getProfile());
				final ItemDivideLimitPopup popup = new ItemDivideLimitPopup(owner.getActivity());
				popup.setDoneListener(new MakeAmountCallback(this, popup));
				popup.setItem(R.string.proskill_makingpage, owner.selectedItem.selected, availableCount)
				.show();
			}
			break;
		case R.id.proskillmakeitem_btn_allmake:
			if(owner.checkInventoryAvailable()) {
				int count = owner.selectedItem.calcAvailableCount(UserDataManager.getInstance().getProfile());
				owner.startMaking(count);
			}
			break;
		case R.id.proskillmakeitem_img_makeitem:
			owner.showTooltip(true, owner.selectedItem.selected);
			break;
		case R.id.proskillmakeitem_ly_tooltip:
			owner.hideTooltip();
			break;
		case R.id.proskillmakeitem_btn_tooltiponeaction:
			owner.hideTooltip();
			// The tooltip's action type picks the step. Type 1 opens the matching product among
			// the recipe's matches. Type 2 opens a sale popup whose amount goes to requestBuy
			// through SaleCallback. Type 3 opens an auction search for the item, and any other
			// type only hides the tooltip.
			if(owner.actionType == 1) {
				for (ProductData item : owner.selectedItem.matches) {
					if(owner.tooltipContentView.getItemInfo().itemId == item.selected.itemId) {
						owner.updateItemDetail(item);
						break;
					}
				}
			}else if(owner.actionType == 2) {
				ItemBuyPopup popup = new ItemBuyPopup(owner.getActivity());
				popup.setDoneListener(new SaleCallback(this));
				popup.setItem(R.string.saleregist_sale, owner.tooltipContentView.getItemInfo()).show();
			}else if(owner.actionType == 3){
				AuctionBuyListFragment buyListFragment = new AuctionBuyListFragment();
				buyListFragment.setSearchItem(owner.tooltipContentView.getItemInfo());
				FragmentNavigator.getInstance().replaceFragment(owner.getActivity(), buyListFragment);
			}
			break;
		case R.id.proskillmakeitem_btn_tooltipaction21:
			owner.hideTooltip();
			SparseArray<?> list = DataManager.getInstance().getSkillTable();
			// The break below leaves only the inner loop, so the scan goes on through later units.
			// updateItemDetail runs again if another unit holds a product with the same output.
			for(int i=0; i<list.size();i++) {
				ItemCatalog unit = (ItemCatalog) list.get(list.keyAt(i));
				for(int j=0;j<unit.byKey.size();j++) {
					ProductData item = unit.byKey.get(unit.byKey.keyAt(j));
					if(owner.tooltipContentView.getItemInfo().itemId == item.selected.itemId) {
						owner.updateItemDetail(item);
						break;
					}
				}
			}
			break;
		case R.id.proskillmakeitem_btn_tooltipaction22:
			AuctionBuyListFragment buyListFragment = new AuctionBuyListFragment();
			buyListFragment.setSearchItem(owner.tooltipContentView.getItemInfo());
			FragmentNavigator.getInstance().replaceFragment(owner.getActivity(), buyListFragment);
			owner.hideTooltip();
			break;
			
		case R.id.proskillmakeitem_btn_arrowl:
			owner.upScrollView.pageScroll(View.FOCUS_LEFT);
			break;
		case R.id.proskillmakeitem_btn_arrowr:
			owner.upScrollView.pageScroll(View.FOCUS_RIGHT);
			break;
		}
	}
}
