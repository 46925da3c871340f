package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request with code 734 for the event present whose id goes under I1, answered by DetailResponse
 * (735).
 */
public class DetailRequest extends BasePacket {

	private long id;
	private final String idKey = "I1";

	public DetailRequest(long id) {
		this.id = id;
	}

	@Override
	protected int getCode() {
		return 734;
	}

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		object.put(idKey, id);

		return object;
	}
}
