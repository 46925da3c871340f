/*
 * Parses a player id, a total count and the array under "O1". Each array object becomes an
 * OptionEntry with seven fields, appended to orders.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.model.OptionEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailResponse extends BaseMessage {

	/**
	 * The outer keys are read from "Data" itself and the entry keys from each array object. That
	 * is why "P1" and "O1" each serve two meanings here.
	 */
	private final String playerKey = "P1";
	private final String totalKey = "T1";
	private final String orderKey = "O1";
	private final String orderNameKey = "O1";
	private final String orderPlayerKey = "P1";
	private final String rankKey = "R1";
	private final String amountKey = "A1";
	private final String countKey = "P2";
	private final String itemKey = "I1";
	private final String rateKey = "R2";

	public int playerId;
	public int totalCount;

	public ArrayList orders = new ArrayList<OptionEntry>();

	@Override
	public int getCode() {
		return 713;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");

			playerId = data.getInt(playerKey);
			totalCount = data.getInt(totalKey);

			// A missing "O1" array is allowed and adds nothing to orders.
			JSONArray list = data.optJSONArray(orderKey);

			if (list != null) {
				for (int i = 0; list != null && i < list.length(); i++) {
					// getJSONObject and the strict getters throw JSONException on any missing or
					// mistyped field. This stops the parse with earlier entries already in orders.
					JSONObject orderObject = list.getJSONObject(i);
					OptionEntry option = new OptionEntry();

					option.name = orderObject.getString(orderNameKey);
					option.min = orderObject.getInt(orderPlayerKey);
					option.max = orderObject.getInt(rankKey);
					option.step = orderObject.getInt(amountKey);
					option.count = orderObject.getInt(countKey);
					option.enabled = orderObject.getBoolean(itemKey);
					option.value = orderObject.getString(rateKey);

					orders.add(option);
				}
			}

			result = true;
		}

		return result;
	}

}
