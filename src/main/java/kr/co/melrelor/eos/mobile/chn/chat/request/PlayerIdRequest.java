/*
 * Has no fields, so build always gives the same text: HeadCode 722 with an empty Data object.
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONObject;

/**
 * Code-only request 722, answered by PlayerIdMessage (723).
 */
public class PlayerIdRequest extends BasePacket {

	@Override
	protected int getCode() {
		return 722;
	}

	@Override
	protected JSONObject toJson(JSONObject object) {
		return object;
	}
}
