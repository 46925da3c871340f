/*
 * Builds the code 306 request with a single int, set once in the constructor and written under
 * "P1" with no range check.
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleIntRequest306 extends BasePacket {
    private int page;
	private final String pageKey = "P1";
	
	public SingleIntRequest306(int page) {
		this.page = page;
	}

    @Override
    protected int getCode() { return 306; }

    @Override
    protected JSONObject toJson(JSONObject object) throws JSONException {
        object.put(pageKey, page);
        return object;
    }
}
