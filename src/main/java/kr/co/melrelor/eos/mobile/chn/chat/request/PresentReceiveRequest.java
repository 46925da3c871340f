package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request with code 736 receiving the present whose id goes under I1, answered by ServerTimeMessage
 * (737).
 */
public class PresentReceiveRequest extends BasePacket {

	private long id;
	private final String idKey = "I1";

	public PresentReceiveRequest(long id) {
		this.id = id;
	}

	@Override
	protected int getCode() {
		return 736;
	}

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		object.put(idKey, id);

		return object;
	}
}
