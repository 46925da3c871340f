package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push 119 ending the session. C1 is the reason code, P1 tells whether a PC client took the
 * session over and N1 names the player. P1 and N1 default to false and "".
 */
public class ForceLogoutMessage extends BaseMessage {

	private final String codeKey = "C1";
	private final String pcSessionKey = "P1";
	private final String playerNameKey = "N1";

	public int code;
	public boolean pcSession;
	public String playerName;

	@Override
	public int getCode() {
		return 119;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");

			code = data.getInt(codeKey);
			pcSession = data.optBoolean(pcSessionKey);
			playerName = data.optString(playerNameKey);

			result = true;
		}

		return result;
	}
}
