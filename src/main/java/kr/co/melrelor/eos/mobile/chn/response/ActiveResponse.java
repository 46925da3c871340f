/*
 * Parses the "Data" object of a JSON reply into the active flag from key "R1". getBoolean throws
 * when the key is missing, and a null input returns false.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveResponse extends BaseMessage {

	private final String activeKey = "R1";

	public boolean active;

	@Override
	public int getCode() {
		return 514;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");

			active = data.getBoolean(activeKey);

			result = true;
		}

		return result;
	}

}
