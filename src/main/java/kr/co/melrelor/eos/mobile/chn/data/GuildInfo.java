/*
 * Holds one guild's details, permissions and member list, and reports changes through a single
 * GuildInfoListener. load reuses the data when a guild name is already set, and otherwise sends
 * request 600 with GuildUpdateCallback. reloadMembers serves the member list from memory for 5
 * seconds before sending request 602 with GuildMemberLoadCallback. That callback fills memberList
 * and then calls sortMembers. reset clears the data so the next load goes back to the network.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

import kr.co.melrelor.eos.mobile.chn.chat.request.EmptyRequest600;
import kr.co.melrelor.eos.mobile.chn.chat.request.EmptyRequest602;
import kr.co.melrelor.eos.mobile.chn.response.ProductListResponse;
import kr.co.melrelor.eos.mobile.chn.response.ReceiptDetailResponse;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.model.ExtendedItem;
import kr.co.melrelor.eos.mobile.chn.model.ShopState;

public class GuildInfo {
  GuildInfoListener listener;
  public String guildName;
  public int guildLevel;
  public int guildExp;
  public int guildPoint;
  public int guildMemberCount;
  public int guildMaxMember;
  public int guildRank;
  public int markIndex;
  public String guildMaster;

  public String memo = "";
  public String ownerName = "";
  public String createdDate = "";
  
  public int totalCount;
  public int filteredCount;

  /**
   * Marks a permission field as not loaded; hasPermission returns false for it.
   */
  private final int emptyValue = -1;
  
  public int warCount;
  public int warWins;
  public int warLosses;

  public int permissionsBase = emptyValue;
  public int permissionsWar = emptyValue;
  public int permissionsStorage = emptyValue;
  public int permissionsGuild = emptyValue;
  public int permissionsMember = emptyValue;

  public String notice = "";
  public String motto = "";
  public String url = "";
  public String webSite = "";
  public String ranking = "";

  public ArrayList members = new ArrayList();
  public ArrayList applicants = new ArrayList();
  
  long lastLoadTime;
  public ArrayList memberList = null;

  public ArrayList getMemberList() {
    // When no list is loaded, returns a fresh empty list, so adding to it changes nothing here.
    return null == memberList ? new ArrayList() : memberList;
  }
  
  public void load(Context context) {
    // The listener is called here without a null check, so setListener must run before load once a
    // name is set.
    if (null != guildName && guildName.trim().length() != 0) {
      listener.onGuildInfoChanged(this);
      return;
    }
    PacketTask task = new PacketTask(context, new ReceiptDetailResponse(this));
    task.setCallback(new GuildUpdateCallback(this));
    task.execute(new EmptyRequest600().toRequestString());
  }

  public void updateBasicInfo(String head, String tail, String date) {
    ownerName = head;
    memo = tail;
    // Keeps only the text before the first space and turns dashes into slashes, so "YYYY-MM-DD
    // hh:mm" becomes "YYYY/MM/DD".
    createdDate = date.split(" ")[0].replaceAll("-", "/");

    if (null != listener) listener.onGuildInfoChanged(this);
  }
  
  public void setListener(GuildInfoListener callback) {
    listener = callback;
  }
  
  /**
   * Selected positions 0 to 4 choose a permission field; any other position returns false. The
   * padding makes the string at least 8 characters, so the loop always reaches i == 6. In effect
   * the result is bit 6 of the value. Example: 64 pads to "01000000" and gives true, while 63
   * gives false.
   */
  public boolean hasPermission(ShopState page) {
    int permission = 0;
    boolean result = false;
    
    switch (page.selectedPos) {
    case 0: //base
      permission = permissionsBase;
      break;
    case 1: //war
      permission = permissionsWar;
      break;
    case 2: //storage
      permission = permissionsStorage;
      break;
    case 3: //guild
      permission = permissionsGuild;
      break;
    case 4: //member
      permission = permissionsMember;
      break;
    default:
      return result;
    }
    
    if (permission != emptyValue) {
      String binary = Integer.toBinaryString(permission);
      if (binary.length() % 8 != 0) {
        for (int i = 0; binary.length() % 8 != 0; i++) {
          binary = "0" + binary;
        }
      }
      // only bit 6 grants the permission
      for (int i = 0; i < binary.length(); i++) {
        if (i == 6) {
          if ((permission >> i & 1) == 1) {
            result = true;
          }
          break;
        }
      }
    }
    
    return result;
  }
  
  /**
   * Splits members by min: 1 goes to master, 2 to direct, anything else to sub. Each group is
   * sorted by descending steps, and the list is rebuilt in place as direct, then sub, then master.
   * Collections.sort is stable, so equal steps keep their load order.
   */
  public void sortMembers() {
    if (null == memberList) return;
    
    ArrayList master = new ArrayList();
    ArrayList direct = new ArrayList();
    ArrayList sub = new ArrayList();
    
    for (Object o : memberList) {
      ExtendedItem member = (ExtendedItem)o;
      if (member.min == 1) {
        master.add(member);
      } else if (member.min == 2) {
        direct.add(member);
      } else sub.add(member);
    }
    
    Collections.sort(master, new PointComparator(this));
    Collections.sort(sub, new PointComparator(this));
    Collections.sort(direct, new PointComparator(this));
    
    memberList.clear();
    memberList.addAll(direct);
    memberList.addAll(sub);
    memberList.addAll(master);
  }
  
  public void reloadMembers(Context context) {
    // Reuses the list only if a listener exists, a list is loaded and the last load finished under
    // 5000 ms ago.
    if (null != listener && null != memberList && System.currentTimeMillis() - lastLoadTime < 5000) {
      listener.onMembersChanged(memberList);
      return;
    }
    PacketTask task = new PacketTask(context, new ProductListResponse());
    task.setCallback(new GuildMemberLoadCallback(this));
    task.execute(new EmptyRequest602().toRequestString());
  }
  
  /**
   * The listener and lastLoadTime are kept. memberList becomes null, so the next reloadMembers
   * always sends a request.
   */
  public void reset() {
    guildName = null;
    guildLevel = 0;
    guildExp = 0;
    guildPoint = 0;
    guildMemberCount = 0;
    guildMaxMember = 0;
    guildRank = 0;
    guildMaster = "";
    memo = "";
    ownerName = "";
    createdDate = "";
    warCount = 0;
    warWins = 0;
    warLosses = 0;
    permissionsBase = emptyValue;
    permissionsWar = emptyValue;
    permissionsStorage = emptyValue;
    permissionsGuild = emptyValue;
    permissionsMember = emptyValue;
    notice = "";
    motto = "";
    url = "";
    webSite = "";
    ranking = "";
    members.clear();
    applicants.clear();
    memberList = null;
    totalCount = 0;
    filteredCount = 0;
  }
}
