/*
 * On a response, tells the guild's listener, if one is set, about the profile's shopInfo instead
 * of the GuildInfo that made the request. Open and error events do nothing.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;

class GuildUpdateCallback implements ResultCallback {
  final GuildInfo guildInfo;

  GuildUpdateCallback(GuildInfo guild) {
    guildInfo = guild;
  }

  @Override
  public void onOpen() {
  }

  @Override
  public void onUpdate(Object data) {
    if (null != guildInfo.listener) guildInfo.listener.onGuildInfoChanged(UserDataManager.getInstance().getProfile().shopInfo);
  }

  @Override
  public void onError(Object error) {
  }

}
