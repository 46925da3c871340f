/*
 * Builds the code 513 request, which serializes the double given at construction under the key
 * "T1" of the caller's JSON object.
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

public class DoubleRequest513 extends BasePacket {
    private double total;
    private final String totalKey = "T1";
	
	public DoubleRequest513(double total) {
		this.total = total;
	}

    @Override
    protected int getCode() { return 513; }

    @Override
    protected JSONObject toJson(JSONObject object) throws JSONException {
        // A NaN or infinite total makes org.json throw JSONException.
        object.put(totalKey, total);
        return object;
    }
}
