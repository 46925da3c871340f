/*
 * Receives catalog list results for CommunityData. Each update appends its items to itemList,
 * stores the paging counts and refreshes the adapter when one exists. itemLoading is cleared on
 * open, on update and on error.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.widget.ArrayAdapter;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.CatalogResponse;

class ListLoadCallback implements ResultCallback {
	final CommunityData target;
	private final ArrayAdapter adapter;
	
	ListLoadCallback(CommunityData target, ArrayAdapter adapter) {
		super();
		this.target = target;
		this.adapter = adapter;
	}

	@Override
	public void onOpen() {
		target.itemLoading = false;
	}
	
	@Override
	public void onUpdate(Object result) {
		CatalogResponse response = (CatalogResponse)result;
		target.itemPageCount = response.pageCount;
		target.itemPage = response.totalCount;
		target.itemList.addAll(response.items); 
		if( adapter != null) {
			adapter.notifyDataSetChanged();
		}
		target.itemLoading = false;
	}
	
	@Override
	public void onError(Object error) {
		target.itemLoading = false;
	}
}
