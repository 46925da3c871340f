/*
 * Builds the code 754 request, carrying the long supplied at construction under the key "K1" in
 * the JSON body.
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

public class LongRequest754 extends BasePacket {

    private long k1;
    private final String k1Key = "K1";

	public LongRequest754(long k1) {
		this.k1 = k1;
	}

	@Override
	protected int getCode() { return 754; }

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		object.put(k1Key, k1);

		return object;
	}
    
}
