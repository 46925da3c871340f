package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request with code 904 for the details of type T1 in the pro skill under S1, answered by
 * PointResponse (905).
 */
public class ProSkillDetailRequest extends BasePacket {

	private int skill;
	private final String skillKey = "S1";
	private int type;
	private final String typeKey = "T1";

	public ProSkillDetailRequest(int skill, int type) {
		this.skill = skill;
		this.type = type;
	}

	@Override
	protected int getCode() {
		return 904;
	}

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		object.put(skillKey, skill);
		object.put(typeKey, type);

		return object;
	}
}
