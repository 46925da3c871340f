/*
 * Handles the reply to a repurchase request that RepurchaseFragment.purchaseItem sends after it
 * disables the list. On code 0, removeWeight is called for the item, shopList.addCount(1) runs and
 * the list redraws. Other codes show a toast. onOpen, onUpdate and onError each re-enable the
 * list, so the user can tap again whatever the outcome.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.widget.BaseAdapter;
import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.ResultMessage;

class RepurchaseCallback implements ResultCallback {

	final RepurchaseFragment owner;

	private final ProfileInfo item;

	RepurchaseCallback(RepurchaseFragment fragment,
			ProfileInfo item) {
		this.owner = fragment;
		this.item = item;
	}

	@Override
	public void onOpen() {
		this.owner.listView.setEnabled(true);
	}

	@Override
	public void onUpdate(Object result) {
		ResultMessage message = (ResultMessage) result;
		int resultCode = message.resultCode;
		// 0: success
		if (resultCode == 0) {
			UserDataManager.getInstance().removeWeight(this.item);
			UserDataManager.getInstance().getProfile().shopList.addCount(1);
			((BaseAdapter) this.owner.listView.getAdapter()).notifyDataSetChanged();
			// notifyDataSetChanged and invalidateViews together make the visible rows bind again
			// to the changed data.
			this.owner.listView.invalidateViews();
		} else {
			// Codes other than 0 and 3 fall through to the generic failure toast.
			int errorCode = message.resultCode;
			// 3: not enough money
			if (errorCode == 3)
				Toast.makeText(this.owner.getActivity(),
						R.string.repur_no_money, Toast.LENGTH_LONG).show();
			else {
				Toast.makeText(this.owner.getActivity(),
						R.string.repur_faile, Toast.LENGTH_LONG).show();
			}
		}
		this.owner.listView.setEnabled(true);
	}

	@Override
	public void onError(Object result) {
		this.owner.listView.setEnabled(true);
	}
}
