/*
 * Reads a player id and an event code from the "Data" object. Both use opt getters, so a missing
 * key gives 0, while a missing "Data" object throws JSONException.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class EventResponse extends BaseMessage {

	private final String playerKey = "P1";
	private final String eventKey = "E1";

	public long playerId;
	public int eventCode;

	@Override
	public int getCode() {
		return 1101;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");

			playerId = data.optLong(playerKey);
			eventCode = data.optInt(eventKey);

			result = true;
		}

		return result;
	}

}
