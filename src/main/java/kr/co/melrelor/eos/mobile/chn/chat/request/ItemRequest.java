package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request with code 902 sending the skill page index under I1, answered by IdListResponse (903).
 */
public class ItemRequest extends BasePacket {

	private int index;
	private final String indexKey = "I1";

	public ItemRequest(int index) {
		this.index = index;
	}

	@Override
	protected int getCode() {
		return 902;
	}

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		object.put(indexKey, index);

		return object;
	}
}
