/*
 * Has no parameters, so build wraps an empty Data object under HeadCode 499 and gives the same
 * text on every call.
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONObject;

/**
 * Code-only request 499, answered by StatusResponse (500).
 */
public class ItemListRequest extends BasePacket {

	@Override
	protected int getCode() {
		return 499;
	}

	@Override
	protected JSONObject toJson(JSONObject object) {
		return object;
	}
}
