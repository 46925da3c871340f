/*
 * Sends only HeadCode 122, since toJson returns the empty object it is given and Data is {}.
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONObject;

/**
 * Code-only request 122, answered by StatsMessage (123).
 */
public class ConfigRequest extends BasePacket {

	@Override
	protected int getCode() {
		return 122;
	}

	@Override
	protected JSONObject toJson(JSONObject object) {
		return object;
	}
}
