/*
 * Handles the request-page reply for CommunityData.loadRequests: it appends the orders, stores the
 * paging values and refreshes the adapter. Every callback clears requestLoading.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.widget.BaseAdapter;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.OrderDetailResponse;

class RequestPageListener implements ResultCallback
{
  private final BaseAdapter adapter;
  final CommunityData owner;
  
  RequestPageListener (CommunityData owner, BaseAdapter adapter)
  {
    this.owner = owner;
    this.adapter = adapter;
  }
  
  @Override
  public void onOpen ()
  {
    this.owner.requestLoading = false;
  }
  
  @Override
  public void onUpdate (Object response)
  {
    OrderDetailResponse resp = (OrderDetailResponse) response;
    // requestPage takes totalCount and requestPageCount takes playerId; loadRequests keeps
    // fetching only while the first stays above the second.
    this.owner.requestPage = resp.totalCount;
    this.owner.requestPageCount = resp.playerId;
    this.owner.requestList.addAll (resp.orders);
    this.adapter.notifyDataSetChanged ();
    this.owner.requestLoading = false;
  }
  
  @Override
  public void onError (Object err)
  {
    this.owner.requestLoading = false;
  }
}
