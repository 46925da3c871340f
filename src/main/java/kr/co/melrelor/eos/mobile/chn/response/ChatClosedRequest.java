/*
 * Reads E1 from the Data object into errorCode, which callers match against the ERROR_ constants.
 * A null body makes parseData return false, and a missing Data or E1 throws JSONException.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push 223 telling why a chat line could not be delivered. E1 holds one of the ERROR_ codes.
 */
public class ChatClosedRequest extends BaseMessage {

	public static final int ERROR_UNKNOWN = 1;
	public static final int ERROR_SELF_CHAT = 2;
	public static final int ERROR_NOT_GUILD_MEMBER = 3;
	public static final int ERROR_USER_OFFLINE = 4;
	public static final int ERROR_GROUP_NOT_CREATED = 5;
	public static final int ERROR_RESTRICTED_USER = 6;
	public static final int ERROR_CUT_MODE = 7;
	public static final int ERROR_WAR_CHAT = 8;
	public static final int ERROR_WAR_CHAT_OTHER = 9;
	public static final int ERROR_GROUP_CHAT_STOPPED = 10;

	private final String errorCodeKey = "E1";

	public int errorCode;

	@Override
	public int getCode() {
		// code223 is not declared in this class, so the reply code comes from the supertype rather
		// than from a literal here.
		return code223;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");

			// No range check: a value outside 1 to 10 is stored as it arrives.
			errorCode = data.getInt(errorCodeKey);

			result = true;
		}

		return result;
	}
}
