package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply 205 to a character search by name (StringRequest204). R1 is the result, 0 when the
 * character exists; the other keys are read only then and default to 0 or "".
 */
public class CharacterInfoResponse extends BaseMessage {

	private final String resultKey = "R1";
	private final String nameKey = "N1";
	private final String levelKey = "L1";
	private final String jobKey = "J1";
	private final String onlineStateKey = "S1";
	private final String profileImgKey = "A1";
	private final String guildNameKey = "G1";

	public int result;
	public String name;
	public int level;
	public int job;
	/** 1 is offline */
	public int onlineState;
	/** account id the profile image is kept under */
	public String profileImg;
	public String guildName;

	@Override
	public int getCode() {
		return 205;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean success = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");

			result = data.getInt(resultKey);
			if (result == 0) {
				name = data.getString(nameKey);
				level = data.optInt(levelKey);
				job = data.optInt(jobKey);
				onlineState = data.optInt(onlineStateKey);
				profileImg = data.optString(profileImgKey);
				guildName = data.optString(guildNameKey);
			}

			success = true;
		}

		return success;
	}
}
