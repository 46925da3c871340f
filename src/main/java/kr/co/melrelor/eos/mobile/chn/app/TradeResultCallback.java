/*
 * Handles each making round's reply. A reply whose result matches the selected recipe's code
 * closes the progress dialog and adds the produced items to the fragment's result list. It also
 * removes the recipe's ingredients and trait values from the profile and redraws the detail. The
 * making dialog then closes or starts its next round. A mismatched reply, an error or onOpen
 * closes the dialogs.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.ListResponse;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.TraitRequirement;

class TradeResultCallback implements ResultCallback {
	final ProSkillMakeItemFragment owner;

	TradeResultCallback(ProSkillMakeItemFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onOpen() {
		this.owner.dismissDialogs();
	}

	@Override
	public void onUpdate(Object obj) {
		ListResponse response = (ListResponse) obj;
		
		if(owner.selectedItem.code == response.result) {
			if(owner.progressDialog != null && owner.progressDialog.isShowing()) {
				owner.progressDialog.dismiss();
			}
			
			//인벤토리 업데이트, 게임데이터 업데이트
			for(ProfileInfo item: response.items) {
				boolean exists = false;
				// An item already in the result list has its count raised by the recipe's output
				// count, and a new item is added with that count. So two rounds with an output of
				// 2 total 4.
				for(ProfileInfo result: owner.resultItems) {
					if(item.itemId == result.itemId) {
						result.count += owner.selectedItem.selected.count;
						exists = true;
						break;
					}
				}
				if(!exists) {
					item.count = owner.selectedItem.selected.count;
					owner.resultItems.add(item);
				}
			}
			
			for(ProfileInfo unit: owner.selectedItem.requirements) {
				UserDataManager.getInstance().getProfile().shopList.consume(unit.itemId, unit.count);
			}
			
			for(TraitRequirement trait: owner.selectedItem.traits) {
				TraitRequirement other = UserDataManager.getInstance().getProfile().shopItems.get(trait.traitType);
				other.requiredValue -= trait.requiredValue;
			}
			
			owner.updateItemDetail(owner.selectedItem);
			// Once the rounds started reach the making dialog's count the dialogs close; otherwise
			// the dialog is refreshed for the next round.
			if(this.owner.makingDialog.getCount() <= this.owner.makingDialog.getProgress()) {
				this.owner.dismissDialogs();
			}else {
				this.owner.makingDialog.startProgress();
			}
		}else {
			this.owner.dismissDialogs();
		}
	}

	@Override
	public void onError(Object obj) {
		this.owner.dismissDialogs();
	}
}
