/*
 * Builds the code 417 request, whose JSON body carries the single double given at construction
 * under the key "M1".
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

public class DoubleRequest417 extends BasePacket {

	private double m1;
	private final String m1Key = "M1";

	public DoubleRequest417(double m1) {
		this.m1 = m1;
	}

	@Override
	protected int getCode() { return 417; }

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		// org.json throws JSONException here if m1 is NaN or infinite.
		object.put(m1Key, m1);

		return object;
	}

}
