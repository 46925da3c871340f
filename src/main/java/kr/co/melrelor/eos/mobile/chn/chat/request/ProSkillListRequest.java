package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request with code 919 for the extractable item list of the kind under T1, answered by
 * PageListResponse (920).
 */
public class ProSkillListRequest extends BasePacket {

	private int type;
	private final String typeKey = "T1";

	public ProSkillListRequest(int type) {
		this.type = type;
	}

	@Override
	protected int getCode() {
		return 919;
	}

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		object.put(typeKey, type);

		return object;
	}
}
