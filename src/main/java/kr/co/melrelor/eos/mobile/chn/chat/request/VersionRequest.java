/*
 * Sends code 210 with no body fields; toJson hands back the object it receives without adding any
 * keys.
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONObject;

/**
 * Code-only request 210, answered by NameListResponse (211).
 */
public class VersionRequest extends BasePacket {

	@Override
	protected int getCode() {
		return 210;
	}

	@Override
	protected JSONObject toJson(JSONObject object) {
		return object;
	}
}
