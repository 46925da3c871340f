/*
 * Builds the code 740 request, carrying the long supplied at construction under the key "I1" in
 * the JSON body.
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

public class LongRequest740 extends BasePacket {

    private long item;
    private final String itemKey = "I1";

	public LongRequest740(long item) {
		this.item = item;
	}

	@Override
	protected int getCode() { return 740; }

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		object.put(itemKey, item);

		return object;
	}

}
