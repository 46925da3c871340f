package kr.co.melrelor.eos.mobile.chn.data;

import android.widget.BaseAdapter;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.OrderDetailResponse;

class RequestPageListener implements ResultCallback
{
  private final BaseAdapter adapter;
  final CommunityData xowner;
  
  RequestPageListener (CommunityData owner, BaseAdapter adapter)
  {
    this.xowner = owner;
    this.adapter = adapter;
  }
  
  @Override
  public void onOpen ()
  {
    this.xowner.requestLoading = false;
  }
  
  @Override
  public void onUpdate (Object response)
  {
    OrderDetailResponse resp = (OrderDetailResponse) response;
    // totalCount feeds requestPage and playerId feeds requestPageCount. loadRequests keeps loading
    // while the first exceeds the second.
    this.xowner.requestPage = resp.totalCount;
    this.xowner.requestPageCount = resp.playerId;
    this.xowner.requestList.addAll (resp.orders);
    // There is no null check here, so the adapter passed to loadRequests must be non-null.
    this.adapter.notifyDataSetChanged ();
    this.xowner.requestLoading = false;
  }
  
  @Override
  public void onError (Object err)
  {
    this.xowner.requestLoading = false;
  }
}
