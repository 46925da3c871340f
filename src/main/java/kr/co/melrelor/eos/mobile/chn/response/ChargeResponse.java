/*
 * Reads R1 from the Data object into resultCode. A null body makes parseData return false and
 * leaves resultCode unchanged, while a missing Data or R1 throws JSONException.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply 1103 to the points-to-soul charge. A result code of 0 is success.
 */
public class ChargeResponse extends BaseMessage {

	private final String resultCodeKey = "R1";

	public int resultCode;

	@Override
	public int getCode() {
		return 1103;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");

			resultCode = data.getInt(resultCodeKey);

			result = true;
		}

		return result;
	}
}
