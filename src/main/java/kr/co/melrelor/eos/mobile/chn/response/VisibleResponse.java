/*
 * Parses the "Data" object of a JSON reply into the visible flag from key "R1". getBoolean throws
 * when the key is missing, and a null input returns false.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class VisibleResponse extends BaseMessage {

	private final String visibleKey = "R1";

	public boolean visible;

	@Override
	public int getCode() {
		return 512;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");

			visible = data.getBoolean(visibleKey);

			result = true;
		}

		return result;
	}

}
