/*
 * Reads an integer rank from "Data"."R1". getInt throws JSONException when the key is missing, and
 * a null input returns false.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class RankResponse extends BaseMessage {

	private final String rankKey = "R1";

	public int rank;

	@Override
	public int getCode() {
		return 506;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");

			rank = data.getInt(rankKey);

			result = true;
		}

		return result;
	}

}
