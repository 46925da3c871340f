package kr.co.melrelor.eos.mobile.chn.data;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.StatusResponse;

class ProfileDispatcher implements ResultCallback
{
  final UserDataManager owner;
  
  ProfileDispatcher (UserDataManager owner)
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
    StatusResponse pret = (StatusResponse) response;
    // Fills the singleton's profile, not owner's, from the status response. The cast fails on any
    // other response type.
    pret.fillRecord (UserDataManager.getInstance ().getProfile ());
  }
  
  @Override
  public void onError (Object response)
  {
  }
}
