/*
 * Applies the result of a category page request to CashshopCategoryFragment. A response sets the
 * page counters and the breadcrumb label and appends items, while the open and error paths clear
 * selectedSub and loading.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.ProgramPageResponse;

class LoadItemsCallback implements ResultCallback {
    final CashshopCategoryFragment fragment;

    LoadItemsCallback(CashshopCategoryFragment this$0) {
        this.fragment = this$0;
    }

    @Override // kr.co.melrelor.eos.mobile.chn.chat.ResultCallback
    public void onOpen() {
        this.fragment.selectedSub = null;
        this.fragment.loading = false;
    }

    @Override // kr.co.melrelor.eos.mobile.chn.chat.ResultCallback
    public void onUpdate(Object data) {
        ProgramPageResponse res = (ProgramPageResponse) data;
        this.fragment.totalPages = res.total;
        this.fragment.currentPage = res.pageNo;
        this.fragment.categoryLabel.setText(String.valueOf(this.fragment.selectedMain) + ">" + this.fragment.selectedSub);
        // An empty items list means page 1, since the request path clears it first, so a new
        // adapter is attached. Later pages only append to the same list.
        if (this.fragment.items.size() == 0) {
            this.fragment.itemAdapter = new CashshopCategoryItemAdapter(this.fragment, this.fragment.getActivity(), 0, this.fragment.items);
            this.fragment.categoryList.setAdapter(this.fragment.itemAdapter);
        }
        this.fragment.items.addAll(res.programs);
        this.fragment.itemAdapter.notifyDataSetChanged();
        // Cleared last so the scroll listener can ask for the next page.
        this.fragment.loading = false;
    }

    @Override // kr.co.melrelor.eos.mobile.chn.chat.ResultCallback
    public void onError(Object data) {
        this.fragment.selectedSub = null;
        this.fragment.loading = false;
    }
}
