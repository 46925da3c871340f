/*
 * Builds the code 752 request, whose body holds the single int given at construction under "P1".
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleIntRequest752 extends BasePacket {

	/**
	 * The constructor always overwrites this 0.
	 */
	private int page = 0;
	private final String pageKey = "P1";

	public SingleIntRequest752(int page) {
		this.page = page;
	}

	@Override
	protected int getCode() { return 752; }

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		object.put(pageKey, page);

		return object;
	}

}
