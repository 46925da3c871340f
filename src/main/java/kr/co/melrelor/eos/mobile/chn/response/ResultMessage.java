/*
 * Parses head code 412 into one required result code read from R1 inside Data.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultMessage extends BaseMessage {

    @Override
    public int getCode() {
        return code412;
    }
    
    /**
     * Public values that a caller can compare resultCode against. parseData itself does not use
     * them.
     */
    public final int codeNone = 0;
    public final int codeThree = 3;
    public int resultCode;
    
    private final String resultCodeKey = "R1";

    @Override
    protected boolean parseData(String data) throws JSONException {
        
        if (data == null) {
            return false;
        }
        
        JSONObject jsonObject = new JSONObject(data);
        jsonObject = jsonObject.getJSONObject(dataKey);
        
        resultCode = jsonObject.getInt(resultCodeKey);
        
        return true;
    }
}
