/*
 * Cash shop storage screen that lists the CommunityData items through a CashInvenAdapter. It
 * caches two page counters from CommunityData; InvenScrollListener compares them to decide whether
 * to load more, and the adapter refreshes them on every data change. moveItem and deleteItem send
 * server requests keyed by the item's expireAt, and ItemMoveCallback and ItemDeleteCallback update
 * the list when the replies arrive.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.chat.request.LongRequest754;
import kr.co.melrelor.eos.mobile.chn.chat.request.LongRequest760;
import kr.co.melrelor.eos.mobile.chn.response.BalanceResponse;
import kr.co.melrelor.eos.mobile.chn.response.DeleteItemResponse;
import kr.co.melrelor.eos.mobile.chn.data.CommunityData;
import kr.co.melrelor.eos.mobile.chn.model.ItemStats;
import kr.co.melrelor.eos.util.HtmlFormatter;

/**
 * 캐시 상점 보관함 화면
 */
public class CashShopInvenFragment extends Fragment {
  
  private View rootView;
  CashInvenAdapter adapter;
  ListView listView;
  
  /**
   * Read once at construction and again through refreshCounts. While itemPageCount is below
   * totalCount, the scroll listener keeps loading pages.
   */
  int itemPageCount = CommunityData.getInstance().itemPageCount;
  int totalCount = CommunityData.getInstance().itemPage;
  
  final void refreshCounts() {
    itemPageCount = CommunityData.getInstance().itemPageCount;
    totalCount = CommunityData.getInstance().itemPage;
  }
  
  /**
   * 아이템 이동
   */
  void moveItem(ItemStats selectedItem) {
    PacketTask task = new PacketTask(getActivity(), new BalanceResponse(), true);
    task.setCallback(new ItemMoveCallback(CashShopInvenFragment.this, selectedItem));
    // The server identifies the item by its expireAt value.
    task.execute(new String[] {new LongRequest754(selectedItem.expireAt).build()});
  }
  
  /**
   * 아이템 삭제
   */
  void deleteItem(ItemStats selectedItem) {
    PacketTask task = new PacketTask(getActivity(), new DeleteItemResponse(), true);
    task.setCallback(new ItemDeleteCallback(CashShopInvenFragment.this, selectedItem));
    // Uses the same expireAt key as a move. ItemDeleteCallback compares the reply against it.
    task.execute(new String[] {new LongRequest760(selectedItem.expireAt).build()});
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.f_cashshopinven, null);
    
    // The counts are re-read before the scroll listener is attached, so paging starts from current
    // values.
    refreshCounts();
    listView = (ListView) rootView.findViewById(R.id.cashshopinven_listvew);
    // 스크롤이 끝에 닿으면 다음 페이지 로드
    listView.setOnScrollListener(new InvenScrollListener(this));

    // The adapter wraps the shared CommunityData item list, so any callback that changes that list
    // has to notify this adapter.
    adapter = new CashInvenAdapter(this, getActivity(),0, CommunityData.getInstance().getItems());
    listView.setAdapter(adapter);
    
    return rootView;
  }
  
  @Override
  public void onDestroyView() {
    // Releases the root view through HtmlFormatter and requests a garbage collection before the
    // superclass tears the view down.
    HtmlFormatter.releaseView(rootView);
    System.gc();
    super.onDestroyView();
  }
  
  public void refresh() {
    // Before onCreateView has run, the adapter is null and refresh does nothing.
    if (null != adapter) {
      adapter.notifyDataSetChanged();
    }
  }
}
