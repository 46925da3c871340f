/*
 * Applies an auction search result to AuctionBuyListFragment. It derives the page count from the
 * total at ten items per page and stores the page number and items. It then rebuilds the list
 * adapter and refreshes the page label.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.GroupListResponse;

class ResultListSearchCallback implements ResultCallback {
    final AuctionBuyListFragment owner;
    ResultListSearchCallback(AuctionBuyListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onUpdate(Object object) {
        GroupListResponse response = (GroupListResponse)object;
        // Dividing by 10.0 keeps the fraction so ceil rounds up: a total of 25 gives 3 pages, and
        // a total of 0 gives 0.
        this.owner.pageCount = (int) Math.ceil(response.total / 10.0);
        // A page count of zero is raised to 1, so an empty result still shows a single page.
        this.owner.pageCount = (this.owner.pageCount == 0) ? 1 : this.owner.pageCount;
        this.owner.pageNumber = response.pageNumber;
        this.owner.itemList = response.items;
        this.owner.listView.setAdapter(new AuctionItemAdapter(this.owner, this.owner.getActivity(), 0, this.owner.itemList));
        // The label is updated last, after pageCount, pageNumber and the adapter are all set.
        this.owner.updatePageText();
    }

    @Override
    public void onError(Object object) {
    }
}
