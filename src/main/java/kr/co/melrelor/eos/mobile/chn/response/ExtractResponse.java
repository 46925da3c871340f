package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply 917 to the item extraction. R1 tells whether the item was extracted.
 */
public class ExtractResponse extends BaseMessage {

	private final String successKey = "R1";

	public boolean success;

	@Override
	public int getCode() {
		return 917;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");

			success = data.getBoolean(successKey);

			result = true;
		}

		return result;
	}
}
