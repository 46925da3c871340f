/*
 * Handles the loadRankings reply. It clears rankList and then adds the entries, so repeated loads
 * replace the list instead of growing it. It stores the paging values and refreshes the adapter,
 * and it has no loading flag to clear.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.widget.BaseAdapter;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.ScheduleResponse;

class RankingListener implements ResultCallback
{
  private final BaseAdapter adapter;
  final CommunityData owner;
  
  RankingListener (CommunityData owner, BaseAdapter adapter)
  {
    this.owner = owner;
    this.adapter = adapter;
  }
  
  @Override
  public void onOpen ()
  {
  }
  
  @Override
  public void onUpdate (Object response)
  {
    ScheduleResponse resp = (ScheduleResponse) response;
    // rankPageCount takes page and rankPage takes total.
    this.owner.rankPageCount = resp.page;
    this.owner.rankPage = resp.total;
    this.owner.rankList.clear ();
    this.owner.rankList.addAll (resp.entries);
    this.adapter.notifyDataSetChanged ();
  }
  
  @Override
  public void onError (Object err)
  {
  }
}
