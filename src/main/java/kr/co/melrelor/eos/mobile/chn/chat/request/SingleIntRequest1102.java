/*
 * Builds the code 1102 request with a single int, set once in the constructor and written under
 * "S1" with no range check.
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleIntRequest1102 extends BasePacket {
    private int slot;
    private final String slotKey = "S1";
	
	public SingleIntRequest1102(int slot) {
		this.slot = slot;
	}

    @Override
    protected int getCode() { return 1102; }

    @Override
    protected JSONObject toJson(JSONObject object) throws JSONException {
        object.put(slotKey, slot);
        return object;
    }
}
