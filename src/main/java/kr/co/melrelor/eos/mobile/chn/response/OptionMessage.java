/*
 * Parses head code 112 into a required result value and an optional flag.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionMessage extends BaseMessage {

    public int resultValue;
    public int flagValue;
    
    private final String resultValueKey = "R1";
    private final String flagValueKey = "F1";

    public OptionMessage() {
    }

    @Override
    public int getCode() {
        return code112;
    }

    @Override
    protected boolean parseData(String data) throws JSONException {
        boolean bReturn = false;
        if (data == null) {
            return bReturn;
        }

        JSONObject jsonObject = new JSONObject(data);
        jsonObject = jsonObject.getJSONObject(dataKey);
        // R1 must be present and numeric or the parse throws. F1 falls back to 0, so a message
        // without it reads the same as one that sends 0.
        resultValue = jsonObject.getInt(resultValueKey);
        flagValue = jsonObject.optInt(flagValueKey, 0);
        
        bReturn = true;
        
        return bReturn;
    }
}
