/*
 * Builds the code 5 request, holding a long under "T1" and a string under "P1", both fixed at
 * construction.
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

public class LongStringRequest extends BasePacket {

    private final String timeKey = "T1";
    private final String pageKey = "P1";

	private long time;
    private String page;

    public LongStringRequest(long time, String page) {
        this.time = time;
        this.page = page;
    }

    @Override
    protected int getCode() { return 5; }

    @Override
    protected JSONObject toJson(JSONObject object) throws JSONException {
        // The caller's object is filled in place and returned, so any fields already on it are
        // kept.
        object.put(timeKey, time);
        object.put(pageKey, page);

        return object;
    }
}
