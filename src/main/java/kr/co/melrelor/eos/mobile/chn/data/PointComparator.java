/*
 * Orders ExtendedItem members by their steps value, highest first; GuildInfo.sortMembers uses it
 * for each member group.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import java.util.Comparator;

import kr.co.melrelor.eos.mobile.chn.model.ExtendedItem;

class PointComparator implements Comparator {
  final GuildInfo guildInfo;
  
  PointComparator(GuildInfo guild) {
    guildInfo = guild;
  }
  
  /**
   * Returns -1 when e0 has more steps, so for steps 5 and 3 the member with 5 comes first; equal
   * steps give 0.
   */
  public int compareByPoint(ExtendedItem e0, ExtendedItem e1) {
    return e0.steps > e1.steps ? -1 : e0.steps < e1.steps ? 1 : 0;
  }
  
  @Override
  public int compare(Object arg0, Object arg1) {
    return compareByPoint((ExtendedItem)arg0, (ExtendedItem)arg1);
  }

}
