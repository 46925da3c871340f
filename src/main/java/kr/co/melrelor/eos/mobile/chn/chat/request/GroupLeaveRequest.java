package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request with code 218 leaving the chat group under G1. No reply is awaited.
 */
public class GroupLeaveRequest extends BasePacket {

	private int groupId;
	private final String groupIdKey = "G1";

	public GroupLeaveRequest(int groupId) {
		this.groupId = groupId;
	}

	@Override
	protected int getCode() {
		return 218;
	}

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		object.put(groupIdKey, groupId);

		return object;
	}
}
