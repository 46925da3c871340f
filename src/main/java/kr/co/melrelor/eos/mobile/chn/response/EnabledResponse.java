/*
 * Parses the "Data" object of a JSON reply into the enabled flag from key "R1". getBoolean throws
 * when the key is missing, and a null input returns false.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class EnabledResponse extends BaseMessage {

	private final String enabledKey = "R1";

	public boolean enabled;

	@Override
	public int getCode() {
		return 510;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");

			enabled = data.getBoolean(enabledKey);

			result = true;
		}

		return result;
	}

}
