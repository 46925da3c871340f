package kr.co.melrelor.eos.mobile.chn.response;

import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push 421 listing the materials the shop sells: under S1, each entry maps the item id I1 to its
 * shop index I2. The map goes to UserDataManager.levelCounts, where crafting looks up what it can
 * buy (index 0 means not sold).
 */
public class ShopInfoResponse extends BaseMessage {

	private final String listKey = "S1";
	private final String itemIdKey = "I1";
	private final String indexKey = "I2";

	@Override
	public int getCode() {
		return code421;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");

			JSONArray list = data.optJSONArray(listKey);
			if (list != null) {
				UserDataManager.getInstance().levelCounts.clear();
				for (int i = 0; i < list.length(); i++) {
					JSONObject entry = list.getJSONObject(i);
					UserDataManager.getInstance().levelCounts.put(entry.getInt(itemIdKey), entry.getInt(indexKey));
				}
			}

			result = true;
		}

		return result;
	}
}
