/*
 * Builds the code 111 request with index under "I1", slot under "S1", and an optional page under
 * "P1".
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

public class ThreeIntRequest extends BasePacket {

    private int index;
    private final String indexKey = "I1";

    private int slot;
    private final String slotKey = "S1";

    private int page = -1;
    private final String pageKey = "P1";

    public ThreeIntRequest(int index, int slot, int page) {
        this.index = index;
        this.slot = slot;
        this.page = page;
    }

    @Override
    protected int getCode() {
        return 111;
    }

    @Override
    protected JSONObject toJson(JSONObject object) throws JSONException {
        object.put(indexKey, index);
        object.put(slotKey, slot);

        // -1 means no page: ThreeIntRequest(2, 4, -1) sends only I1 and S1, while a page of 3 adds
        // "P1":3.
        if (page != -1) {
            object.put(pageKey, page);
        }

        return object;
    }
}
