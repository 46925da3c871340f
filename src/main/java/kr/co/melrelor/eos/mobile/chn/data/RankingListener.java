package kr.co.melrelor.eos.mobile.chn.data;

import android.widget.BaseAdapter;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.ScheduleResponse;

class RankingListener implements ResultCallback
{
  private final BaseAdapter adapter;
  final CommunityData xowner;
  
  RankingListener (CommunityData owner, BaseAdapter adapter)
  {
    this.xowner = owner;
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
    // page becomes rankPageCount and total becomes rankPage. Each response replaces the list
    // rather than appending to it.
    this.xowner.rankPageCount = resp.page;
    this.xowner.rankPage = resp.total;
    this.xowner.rankList.clear ();
    this.xowner.rankList.addAll (resp.entries);
    this.adapter.notifyDataSetChanged ();
  }
  
  @Override
  public void onError (Object err)
  {
  }
}
