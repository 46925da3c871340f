/*
 * Replaces the profile's achievements with a new AchievementData filled from the reply's
 * attachments, then reports it through viewListener.onItemLoaded.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.AttachmentListResponse;
import kr.co.melrelor.eos.mobile.chn.model.AchievementData;

class NewItemListener implements ResultCallback
{
  final UserDataManager owner;
  
  NewItemListener (UserDataManager owner)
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
    AttachmentListResponse packet = (AttachmentListResponse) response;
    // Because a fresh object is created, earlier achievements are dropped, not merged.
    this.owner.profile.achievements = new AchievementData ();
    DataManager.getInstance ().fillAchievements (packet.attachments, this.owner.profile.achievements);
    this.owner.viewListener.onItemLoaded (this.owner.profile.achievements);
  }
  
  @Override
  public void onError (Object response)
  {
  }
}
