/*
 * Loads the title table from "ClientUserTitleData.json" and keeps it as a map from title id to
 * localized name, returned by getTitles.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.content.Context;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserTitleData extends FileLoader
{
  /**
   * Initialized before the constructor body runs, so the map already exists when load is called.
   */
  private SparseArray titles = new SparseArray ();
  
  private final String fileName = "ClientUserTitleData.json";
  
  private final String titleIdKey = "TitleID";
  private final String titleNameKey = "TitleLocalName";
  
  public UserTitleData (Context context)
  {
    super ();
    load (context, "ClientUserTitleData.json");
  }
  
  public SparseArray getTitles ()
  {
    return this.titles;
  }
  
  @Override
  protected void parse (String response)
  {
    try {
      JSONObject json = new JSONObject (response);
      JSONArray array = json.getJSONArray ("root");
      
      for (int i = 0; i < array.length (); ++i) {
        JSONObject jsonObject = array.getJSONObject (i);
        
        // A repeated TitleID replaces the earlier name. A JSONException ends the loop, and titles
        // read before it stay in the map.
        this.titles.put (jsonObject.getInt ("TitleID"), jsonObject.getString ("TitleLocalName"));
      }
    } catch (JSONException e) {
      e.printStackTrace ();
    }
  }
}
