package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONObject;

/**
 * Code-only request 310 for the new-mail count, answered by UnitDataMessage (311).
 */
public class SoulRequest extends BasePacket {

	@Override
	protected int getCode() {
		return 310;
	}

	@Override
	protected JSONObject toJson(JSONObject object) {
		return object;
	}
}
