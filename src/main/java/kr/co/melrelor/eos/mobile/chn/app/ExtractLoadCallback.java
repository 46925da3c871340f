/*
 * Handles the page list reply for the extraction screen. It links every returned slot to its item
 * in the profile's shopList by the slot's cols value, then stores the list on the owner and
 * refreshes it. onOpen and onError do nothing, so a failed load leaves the current list as it is.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import java.util.Iterator;

import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ItemSlot;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.PageListResponse;

class ExtractLoadCallback implements ResultCallback {

	final ProSkillOtherFragment owner;

    ExtractLoadCallback( ProSkillOtherFragment fragment)
    {
      this.owner = fragment;
    }
    
	@Override
	public void onOpen() {}

	@Override
	public void onUpdate(Object result) {
		PageListResponse response = (PageListResponse) result;
		Iterator iterator = response.items.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				// The list is handed over only after every slot has been resolved, because
				// ExtractItemAdapter reads baseItem for each row it draws.
				this.owner.extractList = response.items;
				this.owner.refreshList();
				return;
			}
			ItemSlot slot = (ItemSlot) iterator.next();
			// Resolve the inventory item behind each listed slot
			slot.baseItem = UserDataManager.getInstance().getProfile().shopList.findItem(slot.cols);
		}
	}

	@Override
	public void onError(Object result) {
	}
}
