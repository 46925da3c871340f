package kr.co.melrelor.eos.mobile.chn.app;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.ActiveResponse;

/* package */ class ExpireCallback implements ResultCallback {
	
	final AuctionItemDetailFragment owner;
	
	ExpireCallback(AuctionItemDetailFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onOpen() {
	}
	
	@Override
	public void onError(Object e) {
	}
	
	@Override
	public void onUpdate(Object response) {
		ActiveResponse pack = (ActiveResponse)response;
		// Only a true active flag drops the item from the listings, adds one empty slot and leaves the
		// screen. Otherwise a toast is shown and the screen stays.
		if(pack.active) {
			owner.setData(owner.item);
			// 인벤에 아이템 추가.
			UserDataManager.getInstance().getProfile().removeItem(owner.item);
			UserDataManager.getInstance().getProfile().shopList.addCount(1);
			// 성공.
			FragmentNavigator.getInstance().goBack(owner.getActivity());
		} else {
			Toast.makeText(owner.getActivity(), R.string.saleregist_expiresaleregist_faile, Toast.LENGTH_LONG).show();
		}
	}
}
