package kr.co.melrelor.eos.mobile.chn.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply 110 listing the characters of one server. Data is an array of characters, each with id
 * I1, name N1, level L1 and job J1.
 */
public class CharacterListResponse extends BaseMessage {

	private final String idKey = "I1";
	private final String nameKey = "N1";
	private final String levelKey = "L1";
	private final String jobKey = "J1";

	public ArrayList characters = new ArrayList();

	@Override
	public int getCode() {
		return 110;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			// A missing Data array gives an empty list.
			JSONArray list = new JSONObject(json).optJSONArray("Data");

			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject entry = list.getJSONObject(i);
				CharacterInfo info = new CharacterInfo();
				info.characterId = entry.getInt(idKey);
				info.name = entry.getString(nameKey);
				info.level = entry.optInt(levelKey);
				info.job = entry.optInt(jobKey);
				characters.add(info);
			}

			result = true;
		}

		return result;
	}
}
