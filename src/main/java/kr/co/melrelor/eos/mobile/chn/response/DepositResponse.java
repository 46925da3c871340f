package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply 416 to the warehouse deposit. R1 tells whether the money went in; it must be a boolean
 * or a "true"/"false" string, as in ReadyResponse.
 */
public class DepositResponse extends BaseMessage {

	private final String successKey = "R1";

	public boolean success;

	@Override
	public int getCode() {
		return 416;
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
