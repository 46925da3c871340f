/*
 * Singleton that holds the community screens' paged lists (members, friends, requests, rankings
 * and items), each with a page counter, a page total and, for most lists, a loading flag. Each
 * load method sends a request through a PacketTask and hands the reply to a listener in this
 * package. The listener writes the counter and list fields directly, refreshes the adapter and
 * clears the loading flag. Where a list has a flag, it blocks a second request for that list while
 * one is pending. init must run first, because the friend, request, ranking and member fetches
 * build their tasks from the stored context.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.chat.request.EmptyRequest700;
import kr.co.melrelor.eos.mobile.chn.chat.request.ProgramPageRequest;
import kr.co.melrelor.eos.mobile.chn.chat.request.RankRequest;
import kr.co.melrelor.eos.mobile.chn.chat.request.SingleIntRequest710;
import kr.co.melrelor.eos.mobile.chn.chat.request.SingleIntRequest712;
import kr.co.melrelor.eos.mobile.chn.chat.request.SingleIntRequest752;
import kr.co.melrelor.eos.mobile.chn.response.CatalogResponse;
import kr.co.melrelor.eos.mobile.chn.response.OrderDetailResponse;
import kr.co.melrelor.eos.mobile.chn.response.OrderListResponse;
import kr.co.melrelor.eos.mobile.chn.response.ProgramPageResponse;
import kr.co.melrelor.eos.mobile.chn.response.ScheduleResponse;
import kr.co.melrelor.eos.mobile.chn.response.SoulGemMessage;
import kr.co.melrelor.eos.mobile.chn.model.SelectedItem;

import org.json.JSONObject;

public class CommunityData
{
  Context context;
  ArrayList friendList;
  ArrayList requestList;
  ArrayList memberList;
  ArrayList rankList;
  public ArrayList itemList;
  private ArrayList cachedMembers;
  private static CommunityData instance = null;
  /**
   * Member paging starts at 0 of 0, unlike the other lists, so loadMembers does nothing until a
   * reply has set a total.
   */
  int memberPage;
  int memberPageCount;
  boolean memberLoading;
  boolean friendLoading;
  public int friendPage;
  public int friendPageCount;
  boolean requestLoading;
  public int requestPage;
  public int requestPageCount;
  public int rankPage;
  public int rankPageCount;
  public int itemPage;
  public int itemPageCount;
  boolean itemLoading;
  
  private CommunityData ()
  {
    this.friendList = new ArrayList ();
    this.requestList = new ArrayList ();
    this.memberList = new ArrayList ();
    this.rankList = new ArrayList ();
    this.itemList = new ArrayList ();
    this.cachedMembers = new ArrayList ();
    this.memberPage = 0;
    this.memberPageCount = 0;
    this.memberLoading = false;
    this.friendLoading = false;
    this.friendPage = 1;
    this.friendPageCount = 0;
    this.requestLoading = false;
    this.requestPage = 1;
    this.requestPageCount = 0;
    
    this.rankPage = 1;
    this.rankPageCount = 0;
    
    this.itemPage = 1;
    this.itemPageCount = 0;
    this.itemLoading = false;
  }
  
  public static CommunityData getInstance ()
  {
    if (instance == null) {
      instance = new CommunityData ();
    }
    return instance;
  }
  
  /**
   * Hands the parsing to DataManager.parseRack and keeps no state of its own.
   */
  public SelectedItem parseRecord (JSONObject json)
  {
    DataManager dm = DataManager.getInstance ();
    SelectedItem item = dm.parseRack (json);
    return item;
  }
  
  /**
   * Resets every list and then fetches members, so a second init drops all loaded pages and asks
   * the server again, since ensureMembersLoaded finds an empty list.
   */
  public void init (Context context)
  {
    this.context = context;
    resetAll ();
    ensureMembersLoaded ();
  }
  
  public void loadMembers (ArrayAdapter adapter)
  {
    // Requests the page after memberPage while memberPage is below memberPageCount. For example,
    // page 2 of 5 sends page 3, and page 5 of 5 sends nothing. The task takes its context from the
    // adapter, not from the stored context.
    if ((this.memberPage < this.memberPageCount) && (!this.memberLoading) && 
      (adapter != null))
    {
      PacketTask task = new MemberPageTask (this, adapter.getContext (), new ProgramPageResponse (), true);
      task.setCallback (new MemberPageListener (this, adapter));
      task.execute (new String[] {new ProgramPageRequest (0, 0, this.memberPage + 1).build () });
      // MemberPageListener clears this flag on every outcome, and MemberPageTask clears it on
      // cancel.
      this.memberLoading = true;
    }
  }
  
  public void loadFriends (BaseAdapter adapter)
  {
    // After a reset friendPage is 1 and friendPageCount is 0, so the first call asks for page 1.
    // Later calls depend on the values FriendPageListener writes back into these two fields.
    if ((this.friendPage > this.friendPageCount) && (!this.friendLoading)) {
      PacketTask task = new PacketTask (this.context, new OrderListResponse ());
      task.setCallback (new FriendPageListener (this, adapter));
      task.execute (new String[] {new SingleIntRequest710 (this.friendPageCount + 1).build () });
      
      this.friendLoading = true;
    }
  }
  
  /**
   * There is no loading guard, so every call sends a request, and RankingListener replaces the
   * whole list on each reply.
   */
  public void loadRankings (BaseAdapter adapter, int rankingType) {
    PacketTask task = new PacketTask (this.context, new ScheduleResponse ());
    task.setCallback (new RankingListener (this, adapter));
    task.execute (new String[] {new RankRequest (rankingType).build () });
  }
  
  /**
   * Unlike init, this does not refetch members; it only empties the lists and puts the counters
   * back to their starting values.
   */
  public void resetAll ()
  {
    resetFriends ();
    resetRequests ();
    resetRankings ();
    resetItems ();
    
    this.cachedMembers.clear ();
    this.memberList.clear ();
    this.memberPage = 0;
    this.memberPageCount = 0;
    this.memberLoading = false;
  }
  
  public void loadItems (ArrayAdapter adapter) {
    // Runs while itemPageCount is below itemPage. itemPageCount is advanced before the request
    // goes out, so after a reset the first call sends page 1 and leaves 1 < 1 false until itemPage
    // is raised.
    if ((this.itemPageCount < this.itemPage) && (!this.itemLoading) && (adapter != null)) {
      PacketTask task = 
        new ItemPageTask (this, adapter.getContext (), new CatalogResponse (), true);
      task.setCallback (new ListLoadCallback (this, adapter));
      task.execute (new String[] {new SingleIntRequest752 (++this.itemPageCount).build () });
      this.itemLoading = true;
    }
  }
  
  public void loadRequests (BaseAdapter adapter)
  {
    // Follows the same paging rule as loadFriends, using requestPage, requestPageCount and
    // RequestPageListener.
    if ((this.requestPage > this.requestPageCount) && (!this.requestLoading)) {
      PacketTask task = new PacketTask (this.context, new OrderDetailResponse ());
      task.setCallback (new RequestPageListener (this, adapter));
      task.execute (new String[] {new SingleIntRequest712 (this.requestPageCount + 1).build () });
      
      this.requestLoading = true;
    }
  }
  
  /**
   * Returns the live list that the listeners append to, not a copy.
   */
  public ArrayList getMembers ()
  {
    return this.memberList;
  }
  
  public void ensureMembersLoaded ()
  {
    // Runs only while the list is empty and keeps no loading flag, so two calls made before the
    // reply each send a request.
    if (this.memberList.size () == 0) {
      PacketTask task = new PacketTask (this.context, new SoulGemMessage ());
      task.setCallback (new MembersFetchListener (this));
      task.execute (new String[] {new EmptyRequest700 ().build () });
    }
  }
  
  public ArrayList getFriends () {
    return this.friendList;
  }
  
  public void resetFriends () {
    this.friendList.clear ();
    this.friendPage = 1;
    this.friendPageCount = 0;
  }
  
  public ArrayList getRequests () {
    return this.requestList;
  }
  
  public void resetRequests () {
    this.requestList.clear ();
    this.requestPage = 1;
    this.requestPageCount = 0;
  }
  
  public ArrayList getRankings () {
    return this.rankList;
  }
  
  public void resetRankings () {
    this.rankList.clear ();
    this.rankPage = 1;
    this.rankPageCount = 0;
  }
  
  public ArrayList getItems () {
    return this.itemList;
  }
  
  public void resetItems () {
    this.itemList.clear ();
    this.itemPage = 1;
    this.itemPageCount = 0;
  }
}
