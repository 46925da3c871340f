/*
 * Parses message 607 into a single flag read from the R1 field of the Data object.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class FlagResponse2 extends BaseMessage {
	public boolean enabled;

	private final String enabledKey = "R1";

	public FlagResponse2() {
	}

	@Override
	public int getCode() {
		return 607;
	}

	@Override
	protected boolean parseData(String jsonMessage) throws JSONException {
		if (jsonMessage != null) {
			JSONObject msgLog = new JSONObject(jsonMessage);
			JSONObject dataObj = msgLog.getJSONObject("Data");
			// getBoolean throws JSONException when R1 is absent or is neither a boolean nor a
			// true/false string, so the flag is never defaulted.
			enabled = dataObj.getBoolean(enabledKey);
			return true;
		} else {
			return false;
		}
	}
}
