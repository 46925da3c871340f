/*
 * Handles the member-page reply for CommunityData.loadMembers: it stores the total and the page
 * number, appends the programs and refreshes the adapter if one was given. Every callback clears
 * memberLoading.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.widget.ArrayAdapter;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.ProgramPageResponse;

class MemberPageListener implements ResultCallback
{
  private final ArrayAdapter adapter;
  final CommunityData owner;
  
  MemberPageListener (CommunityData owner, ArrayAdapter adapter)
  {
    this.owner = owner;
    this.adapter = adapter;
  }
  
  @Override
  public void onOpen ()
  {
    this.owner.memberLoading = false;
  }
  
  @Override
  public void onUpdate (Object response)
  {
    ProgramPageResponse resp = (ProgramPageResponse) response;
    // loadMembers stops asking once memberPage, taken from pageNo, reaches memberPageCount, taken
    // from total.
    this.owner.memberPageCount = resp.total;
    this.owner.memberPage = resp.pageNo;
    this.owner.memberList.addAll (resp.programs);
    if (this.adapter != null) {
      this.adapter.notifyDataSetChanged ();
    }
    this.owner.memberLoading = false;
  }
  
  @Override
  public void onError (Object err)
  {
    this.owner.memberLoading = false;
  }
}
