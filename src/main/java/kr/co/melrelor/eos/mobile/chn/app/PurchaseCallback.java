/*
 * Handles the reply to a purchase request by branching on the response's rank. Only rank 0 changes
 * state: it calls setData with the bought item, adds one to shopList's count, shows a success
 * toast and leaves the screen. Ranks 1 to 5 each show their own toast, and any other value shows a
 * generic failure toast; in all these cases the screen stays open. onOpen and onError do nothing,
 * so an error produces no message from this class.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.RankResponse;

/* package */ class PurchaseCallback implements ResultCallback {
	
	final AuctionItemDetailFragment owner;
	
	PurchaseCallback(AuctionItemDetailFragment owner) {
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
		RankResponse pack = (RankResponse)response;
		if(pack.rank == 0) {
			owner.setData(owner.item);
			// 성공.
			UserDataManager.getInstance().getProfile().shopList.addCount(1);
			Toast.makeText(owner.getActivity(), R.string.saleregist_succese, Toast.LENGTH_LONG).show();
			FragmentNavigator.getInstance().goBack(owner.getActivity());
		} else if(pack.rank == 1) {
			// 이미 판매 완료 됨.
			Toast.makeText(owner.getActivity(), R.string.saleregist_selled, Toast.LENGTH_LONG).show();
		} else if(pack.rank == 2) {
			// 판매 중지 상태.
			Toast.makeText(owner.getActivity(), R.string.saleregist_sellstop, Toast.LENGTH_LONG).show();
		} else if(pack.rank == 3) {
			Toast.makeText(owner.getActivity(), R.string.saleregist_nonebuy, Toast.LENGTH_LONG).show();
		} else if(pack.rank == 4) {
			// 기간 만료.
			Toast.makeText(owner.getActivity(), R.string.saleregist_dateend, Toast.LENGTH_LONG).show();
		} else if(pack.rank == 5) {
			// 돈 부족.
			Toast.makeText(owner.getActivity(), R.string.saleregist_moneydeficit, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(owner.getActivity(), R.string.saleregist_fail, Toast.LENGTH_LONG).show();
		}
	}
}
