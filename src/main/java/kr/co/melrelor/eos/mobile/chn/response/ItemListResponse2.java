/*
 * Parses a "Data" array of objects into RankedStats entries. Each entry is labelled with the shop
 * name from the shared user profile before it is appended to items.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.data.RankedStats;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemListResponse2 extends BaseMessage {

	public ArrayList items = new ArrayList();

	@Override
	public int getCode() {
		return 504;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject jsonObj = new JSONObject(json);
			JSONArray list = jsonObj.optJSONArray("Data");

			// A missing or non-array "Data" still returns true and adds no entries.
			if (list != null) {
				for (int i = 0; i < list.length(); i++) {
					JSONObject object = list.optJSONObject(i);
					RankedStats item = new RankedStats();
					item.fromJson(object);
					// The label comes from the profile at parse time, not from the reply.
					item.label = UserDataManager.getInstance().getProfile().shopName;
					items.add(item);
				}
			}
			result = true;
		}

		return result;
	}

}
