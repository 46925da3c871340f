package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request with code 206 asking the character named under N1 as a friend, answered by ReadyMessage
 * (207).
 */
public class AddFriendRequest extends BasePacket {

	private String name;
	private final String nameKey = "N1";

	public AddFriendRequest(String name) {
		this.name = name;
	}

	@Override
	protected int getCode() {
		return 206;
	}

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		object.put(nameKey, name);

		return object;
	}
}
