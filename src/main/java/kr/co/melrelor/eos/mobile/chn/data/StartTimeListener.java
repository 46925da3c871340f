/*
 * Ignores the reply's content: it stamps lastListTime in milliseconds and passes the owner's
 * current groupList to onMoreLoaded.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;

class StartTimeListener implements ResultCallback
{
  final UserDataManager owner;
  
  StartTimeListener (UserDataManager owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onOpen ()
  {
  }
  
  @Override
  public void onUpdate (Object response)
  {
    this.owner.lastListTime = System.currentTimeMillis ();
    this.owner.viewListener.onMoreLoaded (this.owner.groupList);
  }
  
  @Override
  public void onError (Object response)
  {
  }
}
