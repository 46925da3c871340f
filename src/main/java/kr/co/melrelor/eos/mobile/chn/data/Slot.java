/*
 * Holder for an image URL, a nickname and a count, tied to its AchievementTable.
 */
package kr.co.melrelor.eos.mobile.chn.data;

public class Slot
{
  public String imageUrl;
  public String nickname;
  public int count;
  final AchievementTable owner;
  
  public Slot (AchievementTable owner)
  {
    this.owner = owner;
  }
}
