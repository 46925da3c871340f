/*
 * Sends code 1100 with no body fields; toJson hands back the object it receives without adding any
 * keys.
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONObject;

/**
 * Code-only request 1100, answered by EventResponse (1101).
 */
public class SoulInfoRequest extends BasePacket {

	@Override
	protected int getCode() {
		return 1100;
	}

	@Override
	protected JSONObject toJson(JSONObject object) {
		return object;
	}
}
