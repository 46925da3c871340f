package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request with code 738 receiving the event present whose id goes under I1, answered by
 * TimestampMessage (739).
 */
public class EventAttachRequest extends BasePacket {

	private long id;
	private final String idKey = "I1";

	public EventAttachRequest(long id) {
		this.id = id;
	}

	@Override
	protected int getCode() {
		return 738;
	}

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		object.put(idKey, id);

		return object;
	}
}
