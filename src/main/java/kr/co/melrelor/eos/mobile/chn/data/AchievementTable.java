/*
 * Loads the achievement JSON file through FileLoader and builds one AchievementRecord per array
 * element, with its goal slots, into a SparseArray keyed by AchievementID. It also keeps
 * per-category tallies while parsing. applyJobFilter later uses those tallies and the stored
 * records to work out totalCount and visibleCount for the current profile's mode.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.content.Context;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AchievementTable extends FileLoader {
  private final String fileName = "ClientAchievement.json";
  
  private final String idKey = "AchievementID";
  private final String categoryKey = "Category";
  private final String pointKey = "AchievementPoint";
  private final String goalKey = "AchievementGoal";
  private final String quotaKey = "Quota";
  private final String typeKey = "Type";
  private final String param2Key = "Param2";
  
  /**
   * Maps the AchievementID value, held in record.points, to its AchievementRecord.
   */
  private SparseArray entries = new SparseArray();
  
  public int totalCount;
  public int visibleCount;
  public int category1Count;
  public int category2Count;
  public int category3Count;
  public int category5Count;
  /**
   * Filled only during parse and read only by applyJobFilter, as the starting value for
   * visibleCount.
   */
  private int category7Count;
  public int category8Count;
  public int category9Count;
  
  public SparseArray getEntries() {
    return entries;
  }
  
  public AchievementTable(Context context) {
    super();
    load(context, fileName);
  }
  
  @Override
  protected void parse(String json) {
    try {
      // The input must be an object with a "root" array. A JSONException stops the loop at that
      // element, keeps the records already added and is only printed.
      JSONArray root = new JSONObject(json).getJSONArray("root");
      
      for (int i = 0; i < root.length(); i++) {
        JSONObject dataObj = root.getJSONObject(i);
        
        AchievementRecord record = new AchievementRecord(this);
        // The id value goes into points and AchievementPoint into amount; points is also the map
        // key below.
        record.points = dataObj.getInt(idKey);
        record.category = dataObj.getInt(categoryKey);
        record.amount = dataObj.getInt(pointKey);
        
        // The goal list is optional: without it the record has no slots. Slots are keyed by their
        // position in the list.
        JSONArray goalList = dataObj.optJSONArray(goalKey);
        for (int j = 0; null != goalList && j < goalList.length(); j++) {
          JSONObject goalObj = goalList.getJSONObject(j);
          Slot slot = new Slot(this);
          slot.nickname = goalObj.optString(typeKey);
          slot.imageUrl = goalObj.optString(param2Key);
          slot.count = goalObj.optInt(quotaKey);
          record.entries.put(j, slot);
        }
        
        // Categories 4, 6 and any other value are stored but not tallied.
        switch (record.category) {
        case 1:
          category1Count++;
          break;
        case 2:
          category2Count++;
          break;
        case 3:
          category3Count++;
          break;
        case 5:
          category5Count++;
          break;
        case 7:
          category7Count++;
          break;
        case 8:
          category8Count++;
          break;
        case 9:
          category9Count++;
          break;
        default:
          break;
        }
        
        // A repeated AchievementID replaces the earlier record, yet its category tally has already
        // been incremented.
        entries.put(record.points, record);
      }
      
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Recomputes both counts from scratch, so repeated calls do not accumulate. Example: 10 entries
   * and 4 in category 7. Three of those are LEVEL_JOB records for different jobs, one for the
   * guardian, and the mode is 2. Two are subtracted, giving visibleCount 2 and totalCount 8.
   */
  public void applyJobFilter() {
    totalCount = entries.size();
    visibleCount = category7Count;
    for (int i = 0; i < entries.size(); i++) {
      AchievementRecord record = (AchievementRecord) entries.valueAt(i);
      // Only category 7 records with exactly one goal slot are candidates for removal.
      if (null == record || 7 != record.category || record.entries.size() != 1) continue;
      Slot slot = (Slot) record.entries.get(0);
      
      if ("LEVEL_JOB".equals(slot.nickname)) {
        // Modes outside 1 to 6 remove nothing, so every category 7 record stays counted.
        switch (UserDataManager.getInstance().getProfile().mode) {
        case 1: //rogue
          if (!"JobType.ROGUE".equals(slot.imageUrl)) {
            visibleCount--;
            totalCount--;
          }
          break;
        case 2: //guardian
          if (!"JobType.GUARDIAN".equals(slot.imageUrl)) {
            visibleCount--;
            totalCount--;
          }
          break;
        case 3: //sorceress
          if (!"JobType.SORCERESS".equals(slot.imageUrl)) {
            visibleCount--;
            totalCount--;
          }
          break;
        case 4: //warrior
          if (!"JobType.WARRIOR".equals(slot.imageUrl)) {
            visibleCount--;
            totalCount--;
          }
          break;
        case 5: //archer
          if (!"JobType.ARCHER".equals(slot.imageUrl)) {
            visibleCount--;
            totalCount--;
          }
          break;
        case 6: //warlock
          if (!"JobType.WARLOCK".equals(slot.imageUrl)) {
            visibleCount--;
            totalCount--;
          }
          break;
        default:
          break;
        }
      }
    }
  }
}
