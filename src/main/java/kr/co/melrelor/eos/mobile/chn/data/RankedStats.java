/*
 * Profile record with ranking fields, read from a JSON object whose nested "I1" object fills the
 * inherited ProfileInfo part.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import org.json.JSONException;
import org.json.JSONObject;

public class RankedStats extends ProfileInfo
{
  private final String tier1Key = "T1";
  private final String tier2Key = "S1";
  private final String dayKey = "D1";
  private final String pageKey = "P1";
  private final String timeKey = "P2";
  private final String labelKey = "S2";
  private final String infoKey = "I1";
  
  public RankedStats ()
  {
    super ();
  }
  
  public double score;
  public int rank;
  public int dayCount;
  public int pageCount;
  public long timestamp;
  public String label;
  @Override
  public void fromJson (JSONObject json)
  {
    try {
      super.fromJson (json.getJSONObject ("I1"));
    } catch (JSONException e) {
      e.printStackTrace ();
    }
    // The opt readers do not throw on absent keys: they give NaN for the double, 0 for the ints
    // and the long, and an empty string for the label.
    this.score = json.optDouble ("T1");
    this.rank = json.optInt ("S1");
    this.dayCount = json.optInt ("D1");
    this.pageCount = json.optInt ("P1");
    this.timestamp = json.optLong ("P2");
    this.label = json.optString ("S2");
  }
}
