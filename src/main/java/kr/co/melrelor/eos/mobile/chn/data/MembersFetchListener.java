/*
 * Handles the reply to ensureMembersLoaded. It stores the page and total, copies the soul gem
 * count into the profile's lastTimeG, appends the programs and shows the count on the main
 * fragment. It sets no loading flag and refreshes no adapter.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import kr.co.melrelor.eos.mobile.chn.app.CashshopFragment;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.SoulGemMessage;

class MembersFetchListener implements ResultCallback
{
  final CommunityData owner;
  
  MembersFetchListener (CommunityData owner)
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
    SoulGemMessage resp = (SoulGemMessage) response;
    this.owner.memberPage = resp.pageNo;
    this.owner.memberPageCount = resp.total;
    UserDataManager.getInstance ().getProfile ().lastTimeG = resp.soulGemCount;
    this.owner.memberList.addAll (resp.programs);
    
    // Requires the main fragment to be a CashshopFragment; any other type throws
    // ClassCastException here.
    CashshopFragment fragment = (CashshopFragment) FragmentNavigator.getInstance ().getMainFragment (this.owner.context);
    fragment.updateSoulJam (UserDataManager.getInstance ().getProfile ().lastTimeG);
  }
  
  @Override
  public void onError (Object response)
  {
  }
}
