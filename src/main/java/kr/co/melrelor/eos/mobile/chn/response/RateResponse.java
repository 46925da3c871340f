/*
 * Reads an integer level from "R1" and a double rate from "I1" of the "Data" object. getDouble
 * also accepts an integer or a numeric string, so 3 becomes 3.0.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class RateResponse extends BaseMessage {

	private final String levelKey = "R1";
	private final String rateKey = "I1";

	public int level;
	public double rate;

	@Override
	public int getCode() {
		return 408;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");

			level = data.getInt(levelKey);
			rate = data.getDouble(rateKey);

			result = true;
		}

		return result;
	}

}
