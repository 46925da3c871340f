/*
 * Applies an auction search result to the buy-list fragment. It first syncs the value-sort button
 * with the order used for the request. It then stores the paging data and items and rebinds the
 * list adapter.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.GroupListResponse;

class ItemSearchCallback implements ResultCallback {
	final AuctionBuyListFragment owner;
	private final int sortOrder;

	ItemSearchCallback(AuctionBuyListFragment owner, int sortOrder) {
		this.owner = owner;
		this.sortOrder = sortOrder;
	}
	@Override
	public void onOpen() {
	}

	@Override
	public void onUpdate(Object obj) {

		// When the order changes, a stored order of 1 gives the button the ascending drawable and
		// text, and any other value gives the descending ones. The requested order is stored only
		// after that.
		if(this.owner.itemValueSortOrder != sortOrder) {
			if(this.owner.itemValueSortOrder == 1) {
				this.owner.sortItemValueButton.setBackgroundResource(R.drawable.drop_asc_w520);
				this.owner.sortItemValueButton.setText(R.string.sort_valueasc);
			}else {
				this.owner.sortItemValueButton.setBackgroundResource(R.drawable.drop_desc_w520);
				this.owner.sortItemValueButton.setText(R.string.sort_valuedesc);
			}
			this.owner.itemValueSortOrder = sortOrder;
		}

		GroupListResponse response = (GroupListResponse) obj;
		// Ten items per page, rounded up: a total of 25 gives 3 pages, and a total of 0 gives 0,
		// which the next line raises to 1.
		this.owner.pageCount = (int)Math.ceil(response.total / 10.0);
		this.owner.pageCount = this.owner.pageCount == 0 ? 1: this.owner.pageCount;
		this.owner.pageNumber = response.pageNumber;
		this.owner.itemList = response.items;

		owner.listView.setAdapter(new AuctionItemAdapter(this.owner, this.owner.getActivity(), 0, this.owner.itemList));
		owner.updatePageText();
	}

	@Override
	public void onError(Object obj) {
	}
}
