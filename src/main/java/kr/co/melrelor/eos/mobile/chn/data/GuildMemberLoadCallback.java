/*
 * Receives the response to the member list request and copies its items and total into the
 * GuildInfo. It counts members whose min is not 1 into filteredCount. If a member's code matches
 * the profile's shopName, that member's quantityLimit becomes the profile's selectedPos. Open and
 * error events do nothing.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.ProductListResponse;
import kr.co.melrelor.eos.mobile.chn.model.ExtendedItem;

class GuildMemberLoadCallback implements ResultCallback {
  final GuildInfo guildInfo;

  GuildMemberLoadCallback(GuildInfo guild) {
    guildInfo = guild;
  }

  @Override
  public void onOpen() {
  }

  @Override
  public void onUpdate(Object data) {
    ProductListResponse response = (ProductListResponse) data;
    guildInfo.memberList = response.items;
    guildInfo.totalCount = response.total;
    guildInfo.filteredCount = 0;
    for (Object o : guildInfo.memberList) {
      ExtendedItem user = (ExtendedItem)o;
      if (1 != user.min) {
        guildInfo.filteredCount++;
      }
      if (user.code.equals(UserDataManager.getInstance().getProfile().shopName)) {
        UserDataManager.getInstance().getProfile().selectedPos = user.quantityLimit;
      }
    }
    // The listener gets the same list object before sortMembers reorders it in place, and before
    // lastLoadTime starts the 5 second reuse window.
    if (null != guildInfo.listener) guildInfo.listener.onMembersChanged(guildInfo.memberList);
    guildInfo.lastLoadTime = System.currentTimeMillis();
    guildInfo.sortMembers();
  }

  @Override
  public void onError(Object error) {
  }

}
