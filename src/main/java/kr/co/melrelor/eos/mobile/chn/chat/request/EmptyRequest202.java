/*
 * Defines request code 202 with no body fields, so toJson returns the given object untouched.
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONObject;

public class EmptyRequest202 extends BasePacket {

	@Override
	protected int getCode() {
		return 202;
	}

	@Override
	protected JSONObject toJson(JSONObject object) {
		return object;
	}

}
