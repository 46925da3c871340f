/*
 * Loads more storage pages when the list is scrolled to its end.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.widget.AbsListView;

import kr.co.melrelor.eos.mobile.chn.data.CommunityData;
import kr.co.melrelor.eos.util.Logger;

// 페이징 처리
class InvenScrollListener implements AbsListView.OnScrollListener {
  CashShopInvenFragment owner;

  InvenScrollListener(CashShopInvenFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    // True once the last visible row reaches the end of the list: for example, first row 10 with 5
    // rows visible and 15 in total. A load then starts only while itemPageCount is below
    // totalCount. The check runs on each onScroll call.
    if (firstVisibleItem + visibleItemCount >= totalItemCount) {
      if (owner.itemPageCount < owner.totalCount) {
         Logger.error(this, owner.itemPageCount+":2:"+owner.totalCount);
         CommunityData.getInstance().loadItems(owner.adapter);
      }
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }
}
