/*
 * Parses the "Data" object of a JSON reply into the ready flag from key "R1". getBoolean throws
 * when the key is missing, and a null input returns false.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadyResponse extends BaseMessage {

	private final String readyKey = "R1";

	public boolean ready;

	@Override
	public int getCode() {
		return 418;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");

			ready = data.getBoolean(readyKey);

			result = true;
		}

		return result;
	}

}
