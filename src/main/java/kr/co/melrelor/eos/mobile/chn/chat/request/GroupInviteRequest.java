package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request with code 216 inviting the character named under N1 into the group G1; C1 true asks for a
 * new group. No reply is awaited.
 */
public class GroupInviteRequest extends BasePacket {

	private int groupId;
	private final String groupIdKey = "G1";
	private String name;
	private final String nameKey = "N1";
	private boolean create;
	private final String createKey = "C1";

	public GroupInviteRequest(int groupId, String name, boolean create) {
		this.groupId = groupId;
		this.name = name;
		this.create = create;
	}

	@Override
	protected int getCode() {
		return 216;
	}

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		object.put(groupIdKey, groupId);
		object.put(nameKey, name);
		object.put(createKey, create);

		return object;
	}
}
