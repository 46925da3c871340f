/*
 * Reads the guild level JSON through FileLoader and flattens every level's reward skill list into
 * one list of ItemDetail, in file order. Each skill name is stored together with its level's Level
 * value as grade and its Exp value as expiry.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kr.co.melrelor.eos.mobile.chn.model.ItemDetail;

public class GuildLevelTable extends FileLoader {
  private final String fileName = "GuildLevel.json";
  
  private final String levelKey = "Level";
  private final String expKey = "Exp";
  private final String skillListKey = "Skill List";
  private final String rewardKey = "Reward";
  
  private ArrayList skills = new ArrayList();
  
  public ArrayList getSkills() {
    return skills;
  }
  
  public GuildLevelTable(Context context) {
    super();
    load(context, fileName);
  }

  @Override
  protected void parse(String json) {
    try {
      JSONArray root = new JSONObject(json).getJSONArray("root");
      for (int i = 0; null != root && i < root.length(); i++) {
        JSONObject level = root.getJSONObject(i);
        // Every level must have a Reward object; a missing one throws and stops parsing, keeping
        // the skills already added. Level and Exp are read only when the skill list has entries.
        JSONObject reward = level.getJSONObject(rewardKey);
        JSONArray skillList = reward.optJSONArray(skillListKey);
        for (int j = 0; null != skillList && j < skillList.length(); j++) {
          ItemDetail skill = new ItemDetail();
          skill.name = skillList.getString(j);
          skill.grade = level.getInt(levelKey);
          skill.expiry = level.getLong(expKey);
          skills.add(skill);
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  
}
