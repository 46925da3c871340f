package kr.co.melrelor.eos.mobile.chn.data;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.AttachmentListResponse;
import kr.co.melrelor.eos.mobile.chn.model.AchievementData;

class NewItemListener implements ResultCallback
{
  final UserDataManager xowner;
  
  NewItemListener (UserDataManager owner)
  {
    this.xowner = owner;
  }
  
  @Override
  public void onOpen ()
  {
  }
  
  @Override
  public void onUpdate (Object response)
  {
    AttachmentListResponse packet = (AttachmentListResponse) response;
    // A fresh achievements object replaces the old one before filling, so entries from an earlier
    // response never carry over. The view gets the new instance.
    this.xowner.profile.achievements = new AchievementData ();
    DataManager.getInstance ().fillAchievements (packet.attachments, this.xowner.profile.achievements);
    this.xowner.viewListener.onItemLoaded (this.xowner.profile.achievements);
  }
  
  @Override
  public void onError (Object response)
  {
  }
}
