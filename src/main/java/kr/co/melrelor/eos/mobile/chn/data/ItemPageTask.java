/*
 * PacketTask for item pages that clears CommunityData.itemLoading when cancelled, so a cancelled
 * request does not block later loadItems calls.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.content.Context;

import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.response.BaseMessage;

class ItemPageTask extends PacketTask
{
  final CommunityData owner;
  
  ItemPageTask (CommunityData owner, Context context, BaseMessage baseMessage, boolean processCancelable)
  {
    super (context, baseMessage, processCancelable);
    this.owner = owner;
  }
  
  @Override
  protected void onCancelled ()
  {
    super.onCancelled ();
    this.owner.itemLoading = false;
  }
}
