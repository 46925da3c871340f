/*
 * Parses a login reply and pushes parts of it into the UserDataManager singleton. The account id
 * is pushed when one is sent, and the selected flag and count are pushed on every successful
 * parse.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse extends BaseMessage {
	public int result;
	public boolean flag;
	public int code;
	public String name;
	
	private final String resultKey = "R1";
	private final String flagKey = "I1";
	private final String codeKey = "F1";
	private final String nameKey = "A1";
	private final String sessionKey = "E1";
	
	@Override
	public int getCode() { return 0x66; }
	
	@Override
	protected boolean parseData(String data) throws JSONException {
		if ( null == data ) {
			return false;
		}
		
		JSONObject json = new JSONObject(data);
		json = json.getJSONObject("Data");

		result = json.getInt(resultKey);
		flag = json.optBoolean(flagKey);
		code = json.optInt(codeKey, 0);
		// name is read from the "E1" key held in sessionKey, while the account id below comes from
		// "A1", held in nameKey.
		name = json.optString(sessionKey);

		String sessionId = json.optString(nameKey);
		// optString returns an empty string for a missing key, so an absent "A1" keeps whatever
		// account id the manager already held.
		if ( sessionId.length() != 0 ) {
			UserDataManager.getInstance().setAccountId(sessionId);
		}
		
		// These two are overwritten every time, with false and 0 when the optional keys are
		// absent.
		UserDataManager.getInstance().selected = flag;
		UserDataManager.getInstance().count = code;

		return true;
	}

}
