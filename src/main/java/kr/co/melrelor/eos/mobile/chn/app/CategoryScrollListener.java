/*
 * Triggers more loading when the category item list is scrolled to its end, but only at the item
 * level and while no request is running.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.widget.AbsListView;

class CategoryScrollListener implements AbsListView.OnScrollListener {
    final CashshopCategoryFragment fragment;

    CategoryScrollListener(CashshopCategoryFragment this$0) {
        this.fragment = this$0;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.fragment.selectedMain != null && this.fragment.selectedSub != null && !this.fragment.loading && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Codes 0 and 0 go to CommunityData through registerAdapter; otherwise the next server
            // page is requested. For example, currentPage 2 of totalPages 3 requests page 3, and 3
            // of 3 stops.
            if (this.fragment.mainCode == 0 && this.fragment.subCode == 0) {
                this.fragment.registerAdapter();
            } else if (this.fragment.currentPage < this.fragment.totalPages) {
                CashshopCategoryFragment.requestPage(this.fragment, this.fragment.mainCode, this.fragment.subCode, this.fragment.currentPage + 1);
            }
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
