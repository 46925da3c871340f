package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request with code 906 for the recipe whose item code goes under I1, answered by ListResponse
 * (907).
 */
public class ItemInfoRequest extends BasePacket {

	private int code;
	private final String codeKey = "I1";

	public ItemInfoRequest(int code) {
		this.code = code;
	}

	@Override
	protected int getCode() {
		return 906;
	}

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		object.put(codeKey, code);

		return object;
	}
}
