/*
 * Lets a screen receive guild detail refreshes and member list updates from GuildInfo and its
 * callbacks.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import java.util.ArrayList;

public interface GuildInfoListener {
  public void onGuildInfoChanged(GuildInfo guild);
  public void onMembersChanged(ArrayList memberList);
}
