package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONObject;

/**
 * Code-only request 104 for the server list, answered by FriendListMessage (105).
 */
public class ServerListRequest extends BasePacket {

	@Override
	protected int getCode() {
		return 104;
	}

	@Override
	protected JSONObject toJson(JSONObject object) {
		return object;
	}
}
