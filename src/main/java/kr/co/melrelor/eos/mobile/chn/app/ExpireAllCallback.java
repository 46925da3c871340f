/*
 * Handles the reply to the expire-all request. When the response is locked, it adds the expired
 * count to the shop list. It then removes every rank-2 item from the fragment's list, lowering the
 * profile count once per item, and reloads the list. Otherwise it shows a failure toast.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.LockedResponse;
import kr.co.melrelor.eos.mobile.chn.data.RankedStats;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

class ExpireAllCallback implements ResultCallback {
	ExpireAllCallback(SaleStateFragment fragment) {
		this.owner = fragment;
	}

	private final SaleStateFragment owner;

	@Override
	public void onOpen() {

	}

	@Override
	public void onUpdate(final Object response) {
		LockedResponse res = (LockedResponse) response;
		if (res.locked) {
			UserDataManager.getInstance().getProfile().shopList.addCount(this.owner.expireCount);
			for (int i = 0; i < this.owner.saleItems.size(); i++) {
				if (2 == ((RankedStats) this.owner.saleItems.get(i)).rank) {
					UserDataManager.getInstance().getProfile().count--;
					this.owner.saleItems.remove(i);
					// Step back after a removal so the element shifted into index i is also
					// checked; without this, two adjacent rank-2 items would leave the second
					// behind.
					i--;
				}
			}
			this.owner.onListLoaded(this.owner.saleItems);
		} else {
			Toast.makeText(this.owner.getActivity(), R.string.saleregist_expireallsaleregist_faile, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onError(final Object response) {

	}
}
