/*
 * Click handler for the gift button on a gift-detail item row. It hands the row's item to
 * DataManager, then opens a CashshopBuyFragment aimed at the owning detail fragment's present id
 * and sender name, pushed onto the back stack.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.data.DataManager;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.model.SelectedItem;

class BuyButtonClickListener implements View.OnClickListener {
	
	private final SelectedItem item;
	final CashShopItemAdapter adapter;
	
	BuyButtonClickListener(CashShopItemAdapter adapter, SelectedItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		ArrayList<SelectedItem> selected = new ArrayList<>();

		// The list holds only the value that addItemToRack returns for this item and its index.
		selected.add(DataManager.getInstance().addItemToRack(item, item.index));
		
		CashshopBuyFragment f = new CashshopBuyFragment();
		f.setGiftTarget(adapter.owner.presentInfo.id, adapter.owner.presentInfo.senderName, selected);
		FragmentNavigator.getInstance().addFragmentToBackStack(adapter.owner.getActivity(), f);
	}
}
