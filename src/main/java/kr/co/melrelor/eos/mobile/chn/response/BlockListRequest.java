package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply 215 to the unblock request (StringRequest214). A result code of 0 is success.
 */
public class BlockListRequest extends BaseMessage {

	private final String resultCodeKey = "R1";

	public int resultCode;

	@Override
	public int getCode() {
		return 215;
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
