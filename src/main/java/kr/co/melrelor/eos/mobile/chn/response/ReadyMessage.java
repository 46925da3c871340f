/*
 * Parses head code 207 into one required integer from R1 inside Data. When R1 is missing or not
 * numeric, getInt throws and dispatch returns false.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadyMessage extends BaseMessage {

    public ReadyMessage() {
    }

    @Override
    public int getCode() {
        return code207;
    }
    
    public int readyNo;
    
    private final String readyNoKey = "R1";

    @Override
    protected boolean parseData(String data) throws JSONException {

        if (data == null) {
            return false;
        }
        
        JSONObject jsonObject = new JSONObject(data);
        jsonObject = jsonObject.getJSONObject(dataKey);
        
        readyNo = jsonObject.getInt(readyNoKey);
        
        return true;
    }
}
