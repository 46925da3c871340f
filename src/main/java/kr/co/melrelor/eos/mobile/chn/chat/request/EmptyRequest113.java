/*
 * Defines request code 113 with no body fields, so toJson returns the given object untouched.
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONObject;

public class EmptyRequest113 extends BasePacket {

	@Override
	protected int getCode() {
		return 113;
	}

	@Override
	protected JSONObject toJson(JSONObject object) {
		return object;
	}

}
