package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request with code 200 sending one chat line: kind under T1, partner name under N1, text under C1
 * and group under G1 (-1 for none). No reply is awaited.
 */
public class ChatCallback extends BasePacket {

	private int chatType;
	private final String chatTypeKey = "T1";
	private String name;
	private final String nameKey = "N1";
	private String message;
	private final String messageKey = "C1";
	private int groupId;
	private final String groupIdKey = "G1";

	public ChatCallback(int chatType, String name, String message, int groupId) {
		this.chatType = chatType;
		this.name = name;
		this.message = message;
		this.groupId = groupId;
	}

	@Override
	protected int getCode() {
		return 200;
	}

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		object.put(chatTypeKey, chatType);
		object.put(nameKey, name);
		object.put(messageKey, message);
		object.put(groupIdKey, groupId);

		return object;
	}
}
