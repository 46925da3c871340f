/*
 * PacketTask for member pages that clears CommunityData.memberLoading on cancel, so a cancelled
 * request does not block later loadMembers calls.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.content.Context;

import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.response.BaseMessage;

class MemberPageTask extends PacketTask
{
  final CommunityData owner;
  
  MemberPageTask (CommunityData owner, Context context, BaseMessage baseMessage, boolean processCancelable)
  {
    super (context, baseMessage, processCancelable);
    this.owner = owner;
  }
  
  @Override
  protected void onCancelled ()
  {
    super.onCancelled ();
    this.owner.memberLoading = false;
  }
}
