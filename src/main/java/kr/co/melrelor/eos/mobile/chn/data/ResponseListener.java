/*
 * Hands the reply's item list to viewListener, stores it in the profile and records the time in
 * milliseconds as lastProfileTime.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.ItemListResponse2;

class ResponseListener implements ResultCallback
{
  final UserDataManager owner;
  
  ResponseListener (UserDataManager owner)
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
    ItemListResponse2 newReq = (ItemListResponse2) response;
    // The view is notified before the profile is updated, so during onListLoaded the profile still
    // holds the previous list.
    this.owner.viewListener.onListLoaded (newReq.items);
    this.owner.profile.setList (newReq.items);
    this.owner.lastProfileTime = System.currentTimeMillis ();
  }
  
  @Override
  public void onError (Object response)
  {
  }
}
