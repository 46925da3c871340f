package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request with code 714 for the present box of the type under T1, answered by ScheduleResponse
 * (715).
 */
public class RankRequest extends BasePacket {

	private int type;
	private final String typeKey = "T1";

	public RankRequest(int type) {
		this.type = type;
	}

	@Override
	protected int getCode() {
		return 714;
	}

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		object.put(typeKey, type);

		return object;
	}
}
