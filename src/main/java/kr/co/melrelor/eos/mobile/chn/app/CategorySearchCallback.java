package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.GroupListResponse;

/**
 * Fills the list with the received page.
 *
 * @see ResultCallback
 */
class CategorySearchCallback implements ResultCallback {
    final AuctionBuyListFragment owner;

    /**
     * Sets up the defaults.
     *
     * @param instance the outer instance
     */
    CategorySearchCallback(final AuctionBuyListFragment instance) {
        owner = instance;
    }

    @Override
    public void onOpen() {
        // Nothing we care about.
    }

    @Override
    public void onUpdate(Object object) {
        GroupListResponse pageListRes = (GroupListResponse) object;

        // Pages hold 10 items, so a total of 25 gives 3 pages. A total of 0 is forced to 1 page,
        // so the page count is never 0.
        owner.pageCount = (int) Math.ceil(pageListRes.total / 10.0);
        owner.pageCount = (owner.pageCount == 0) ? 1 : owner.pageCount;
        owner.pageNumber = pageListRes.pageNumber;

        owner.itemList = pageListRes.items;

        owner.listView.setAdapter(new AuctionItemAdapter(owner, owner.getActivity(), 0, owner.itemList));

        owner.updatePageText();
    }

    @Override
    public void onError(Object object) {
        // Nothing we care about.
    }
}
