/*
 * Builds the code 606 request, carrying the one string given at construction under the key "N1".
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

public class StringRequest606 extends BasePacket {

	private String name;
	private final String nameKey = "N1";

	public StringRequest606(String name) {
		this.name = name;
	}

	@Override
	protected int getCode() { return 606; }

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		// The name is written unchanged, with no length or content check.
		object.put(nameKey, name);

		return object;
	}

}
