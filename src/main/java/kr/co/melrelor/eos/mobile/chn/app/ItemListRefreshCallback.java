/*
 * Merges a server item list into the fragment's selected recipe and then redraws the view. Each
 * returned item replaces the matching entry among the recipe's requirements, the recipe's selected
 * output, and the selected item of each matching product. Requirements and the output keep the
 * recipe's own counts.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.ItemListResponse;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.model.ProductData;

class ItemListRefreshCallback implements ResultCallback {
	final ProSkillMakeItemFragment owner;

	ItemListRefreshCallback(ProSkillMakeItemFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onOpen() {
	}

	@Override
	public void onUpdate(Object obj) {
		ItemListResponse response = (ItemListResponse) obj;
		for(ProfileInfo item: response.items) {
			// An index loop is used so the entry can be swapped in place: remove then add at the
			// same i keeps the list's order and size.
			for(int i=0; i<owner.selectedItem.requirements.size(); i++) {
				ProfileInfo other = owner.selectedItem.requirements.get(i);
				if(item.itemId == other.itemId) {
					// the reply names the item; the count stays the recipe's
					item.count = other.count;
					owner.selectedItem.requirements.remove(i);
					owner.selectedItem.requirements.add(i, item);
				}
			}
			if(item.itemId == owner.selectedItem.selected.itemId) {
				item.count = owner.selectedItem.selected.count;
				owner.selectedItem.selected = item;
			}
			
			//재료들중에 아이템이 포함되어 있는경우.
			for(int i=0; i<owner.selectedItem.matches.size(); i++) {
				ProductData productItem = owner.selectedItem.matches.get(i);
				if(item.itemId == productItem.selected.itemId)
					productItem.selected = item;
			}
		}
		// The list is emptied once merged, because its items now live in the selected recipe.
		response.items.clear();
		owner.refreshView();
	}

	@Override
	public void onError(Object obj) {

	}
}
