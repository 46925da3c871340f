/*
 * Parses a player id, a total count and an "O1" array. Each array object becomes an OptionEntry
 * that carries only a name and a min value, appended to orders.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.model.OptionEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListResponse extends BaseMessage {

	private final String playerKey = "P1";
	private final String totalKey = "T1";
	private final String orderKey = "O1";
	/**
	 * These two keys are looked up inside each array object, not in "Data", so they can share
	 * names with the outer keys without clashing.
	 */
	private final String orderNameKey = "O1";
	private final String orderPlayerKey = "P1";

	public int playerId;
	public int totalCount;

	public ArrayList orders = new ArrayList<OptionEntry>();

	@Override
	public int getCode() {
		return 711;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");

			playerId = data.getInt(playerKey);
			totalCount = data.getInt(totalKey);

			// A missing array is allowed and yields no entries. A malformed entry throws and stops
			// the loop, leaving the earlier entries in orders.
			JSONArray list = data.optJSONArray(orderKey);

			if (list != null) {
				for (int i = 0; list != null && i < list.length(); i++) {
					JSONObject orderObject = list.getJSONObject(i);
					OptionEntry option = new OptionEntry();

					option.name = orderObject.getString(orderNameKey);
					option.min = orderObject.getInt(orderPlayerKey);

					orders.add(option);
				}
			}

			result = true;
		}

		return result;
	}

}
