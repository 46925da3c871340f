/*
 * Builds the code 509 request, which serializes the double given at construction under the key
 * "T1" of the caller's JSON object.
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

public class DoubleRequest509 extends BasePacket {

    private double total;
    private String totalKey = "T1";
	
	public DoubleRequest509(double total) {
		this.total = total;
	}

    @Override
    protected int getCode() { return 509; }

    @Override
    protected JSONObject toJson(JSONObject object) throws JSONException {
        // A NaN or infinite total makes org.json throw JSONException.
        object.put(totalKey, total);
        return object;
    }
    
}
