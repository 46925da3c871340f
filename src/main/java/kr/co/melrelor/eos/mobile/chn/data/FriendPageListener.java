/*
 * Handles the friend-page reply for CommunityData.loadFriends: it appends the orders to
 * friendList, stores the paging values and refreshes the adapter. Every callback clears
 * friendLoading, so a later load can start.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.widget.BaseAdapter;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.OrderListResponse;

class FriendPageListener implements ResultCallback
{
  private final BaseAdapter adapter;
  final CommunityData owner;
  
  FriendPageListener (CommunityData owner, BaseAdapter adapter)
  {
    this.owner = owner;
    this.adapter = adapter;
  }
  
  @Override
  public void onOpen ()
  {
    this.owner.friendLoading = false;
  }
  
  @Override
  public void onUpdate (Object response)
  {
    OrderListResponse resp = (OrderListResponse) response;
    // friendPage takes totalCount and friendPageCount takes playerId; loadFriends keeps fetching
    // only while the first stays above the second.
    this.owner.friendPage = resp.totalCount;
    this.owner.friendPageCount = resp.playerId;
    this.owner.friendList.addAll (resp.orders);
    this.adapter.notifyDataSetChanged ();
    this.owner.friendLoading = false;
  }
  
  @Override
  public void onError (Object err)
  {
    this.owner.friendLoading = false;
  }
}
