/*
 * Parses head code 729 into two optional integers read from Data.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonMessage extends BaseMessage {

    public CommonMessage() {
    }

    @Override
    public int getCode() {
        return 729;
    }

    public int value;
    public int subValue;

    private final String valueKey = "R1";
    private final String subValueKey = "A1";

    @Override
    protected boolean parseData(String data) throws JSONException {
        boolean bReturn = false;

        if (data == null) {
            return bReturn;
        }

        JSONObject jsonObject = new JSONObject(data);
        jsonObject = jsonObject.getJSONObject(dataKey);
        // R1 falls back to -1 when absent or not numeric, so -1 marks a missing value, while A1
        // falls back to 0.
        value = jsonObject.optInt(valueKey, -1);
        subValue = jsonObject.optInt(subValueKey);

        bReturn = true;

        return bReturn;
    }
}
