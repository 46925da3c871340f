/*
 * Parses a paged listing. The page number and total come from "P1" and "T1", and each object in
 * the "I1" array becomes a RankedStats appended to items.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.data.RankedStats;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupListResponse extends BaseMessage {

	private final String pageKey = "P1";
	private final String totalKey = "T1";
	private final String itemsKey = "I1";

	public int pageNumber;
	public int total;
	public ArrayList items = new ArrayList();

	@Override
	public int getCode() {
		return 502;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");

			pageNumber = data.getInt(pageKey);
			total = data.getInt(totalKey);

			// optJSONArray makes the array optional, so a reply with only page and total still
			// succeeds and adds no items. Items is not cleared here, so reusing the instance
			// accumulates entries.
			JSONArray list = data.optJSONArray(itemsKey);

			if (list != null) {
				for (int i = 0; i < list.length(); i++) {
					JSONObject object = list.optJSONObject(i);
					RankedStats item = new RankedStats();
					item.fromJson(object);
					items.add(item);
				}
			}

			result = true;
		}

		return result;
	}

}
