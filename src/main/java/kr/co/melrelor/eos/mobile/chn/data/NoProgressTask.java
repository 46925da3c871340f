/*
 * PacketTask variant that returns null from createProgressDialog instead of building a dialog.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.app.ProgressDialog;
import android.content.Context;

import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.response.BaseMessage;

class NoProgressTask extends PacketTask
{
  final UserDataManager owner;
  
  NoProgressTask (UserDataManager owner, Context context, BaseMessage baseMessage)
  {
    super (context, baseMessage);
    this.owner = owner;
  }
  
  @Override
  protected ProgressDialog createProgressDialog ()
  {
    return null;
  }
}
