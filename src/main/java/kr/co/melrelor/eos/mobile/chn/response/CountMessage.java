/*
 * Parses head code 728, whose Data carries one required integer count under S1. A missing or
 * non-numeric S1 makes getInt throw, so dispatch returns false.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class CountMessage extends BaseMessage {

    public CountMessage() {
    }

    @Override
    public int getCode() {
        return code728;
    }

    public int countValue;

    private final String countValueKey = "S1";

    @Override
    protected boolean parseData(String data) throws JSONException {

        if (data == null) {
            return false;
        }
        
        JSONObject jsonObject = new JSONObject(data);
        jsonObject = jsonObject.getJSONObject(dataKey);

        countValue = jsonObject.getInt(countValueKey);

        return true;
    }
}
