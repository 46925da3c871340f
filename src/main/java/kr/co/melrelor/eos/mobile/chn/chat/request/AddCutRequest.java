package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request with code 212 blocking the character named under N1, answered by ChannelIdResponse (213).
 */
public class AddCutRequest extends BasePacket {

	private String name;
	private final String nameKey = "N1";

	public AddCutRequest(String name) {
		this.name = name;
	}

	@Override
	protected int getCode() {
		return 212;
	}

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		object.put(nameKey, name);

		return object;
	}
}
