package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONObject;

/**
 * Code-only request 117 sent before entering a character on another server, answered by
 * EmptyResponse (118).
 */
public class CharacterDataRequest extends BasePacket {

	@Override
	protected int getCode() {
		return 117;
	}

	@Override
	protected JSONObject toJson(JSONObject object) {
		return object;
	}
}
