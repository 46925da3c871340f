/*
 * Reads the server time as a long from "Data"."T1", using 0 when the key is missing. It logs the
 * raw reply and the parsed value through Logger.error.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import kr.co.melrelor.eos.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeResponse2 extends BaseMessage {

	private final String timeKey = "T1";
	public long serverTime;

	@Override
	public int getCode() {
		return 4;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			Logger.error(this, "parseData:" + json);
			JSONObject data = new JSONObject(json).getJSONObject("Data");
			serverTime = data.optLong(timeKey);
			// These two lines log the same number, once read again from data and once from the
			// field.
			Logger.error(this, "parseData:" + data.optLong(timeKey));
			Logger.error(this, "parseData:" + serverTime);
			result = true;
		}

		return result;
	}

}
