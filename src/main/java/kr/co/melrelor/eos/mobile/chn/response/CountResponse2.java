/*
 * Reads an integer count from "Data"."R1". optInt leaves count at 0 when the key is missing, but a
 * missing "Data" object throws JSONException.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class CountResponse2 extends BaseMessage {

	private final String countKey = "R1";
	public int count;

	@Override
	public int getCode() {
		return 423;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");
			count = data.optInt(countKey);
			result = true;
		}

		return result;
	}

}
