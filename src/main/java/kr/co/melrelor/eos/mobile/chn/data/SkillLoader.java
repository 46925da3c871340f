/*
 * Fills in existing skill objects from MobileSkillData.json instead of creating new ones. The
 * constructor keeps the caller's list and loads the file at once, so parse has finished before the
 * constructor returns. Each JSON record updates the first list entry whose name matches. A JSON
 * error ends the loop and keeps the records already applied.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.melrelor.eos.mobile.chn.model.ItemDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * skill table을 읽고 해석한다.
 */
public class SkillLoader extends FileLoader {
	private final String fileName = "MobileSkillData.json";//파일명
	
	private final String idKey = "ID";// ID
	private final String skillNameKey = "SkillName";// skill name
	private final String iconIdKey = "IconID";// skill icon ID
	private final String paramKey = "Param";// skill Param
	private final String localNameKey = "SkillLocalName";// skill local name
	private final String descriptionKey = "SkillDescription";// skill 설명
	private final String conditionKey = "Condition";

	private ArrayList skills;

	public SkillLoader(Context context, ArrayList skills) {
		this.skills = skills;
		load(context, fileName);
	}

	/**
	 * Json data를 해석하고 이름이 같은 skill 정보에 저장
	 */
	@Override
	protected void parse(String jsonText) {
		try {
			JSONObject tableObj = new JSONObject(jsonText);
			JSONArray skillArray = tableObj.getJSONArray(rootKey);
			for (int i = 0; i < skillArray.length(); i++) {
				JSONObject skillObj = skillArray.getJSONObject(i);
				String skillName = skillObj.optString(skillNameKey);
				if (skillName != null) {
					Iterator itr = skills.iterator();
					while (itr.hasNext()) {
						ItemDetail skill = (ItemDetail) itr.next();
						if (skillName.equals(skill.name)){
							// getInt throws if ID or IconID is missing, and that ends the whole
							// parse.
							skill.sellCount = skillObj.getInt(idKey);
							skill.stackCount = skillObj.getInt(iconIdKey);
							skill.name = skillName;
							// Image and description are filled only while they are still null, so
							// values already set are kept; the two IDs are always overwritten.
							if (skill.image == null)
								skill.image = skillObj.optString(localNameKey);

							if (skill.description == null)
								skill.description = skillObj.optString(descriptionKey);

							// Only the first value of the first condition's Param array is used;
							// an empty Param array throws and ends parsing, and a missing one
							// leaves createdAt unchanged.
							JSONArray conditionArray = skillObj.optJSONArray(conditionKey);
							if (conditionArray != null && conditionArray.length() > 0
									&& conditionArray.getJSONObject(0).optJSONArray(paramKey) != null)
								skill.createdAt = conditionArray.getJSONObject(0).optJSONArray(paramKey).getLong(0);

							// Stops at the first match, so a later list entry with the same name
							// is not updated.
							break;
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
