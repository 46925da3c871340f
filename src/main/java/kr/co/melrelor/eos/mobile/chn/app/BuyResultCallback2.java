/*
 * Handles the reply to a buy request from the item-making screen. A count of zero in the reply
 * shows a success toast and redraws the selected item's detail, and any other count shows a
 * failure toast.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.CountResponse2;

class BuyResultCallback2 implements ResultCallback {
	final ProSkillMakeItemFragment owner;

	BuyResultCallback2(ProSkillMakeItemFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onOpen() {
	}

	@Override
	public void onUpdate(Object obj) {
		CountResponse2 response = (CountResponse2) obj;
		if(response.count == 0) {
			Toast.makeText(this.owner.getActivity(), R.string.proskill_buyclear, Toast.LENGTH_SHORT).show();
			owner.updateItemDetail(owner.selectedItem);
		}else {
			Toast.makeText(this.owner.getActivity(), R.string.proskill_storebuyfaile, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Errors are ignored, so a failed request shows no toast and leaves the detail as it was.
	 */
	@Override
	public void onError(Object obj) {

	}
}
