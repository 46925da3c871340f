/*
 * Parses the "Data" object of a JSON reply into the locked flag from key "R1". getBoolean throws
 * when the key is missing, and a null input returns false.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class LockedResponse extends BaseMessage {

	private final String lockedKey = "R1";

	public boolean locked;

	@Override
	public int getCode() {
		return 516;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");

			locked = data.getBoolean(lockedKey);

			result = true;
		}

		return result;
	}

}
