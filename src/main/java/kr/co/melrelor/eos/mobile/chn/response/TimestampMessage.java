/*
 * Parses head code 739. It lets CommonMessage read value and subValue from Data first, then reads
 * a server time as a long from I1.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class TimestampMessage extends CommonMessage {
    
    public TimestampMessage() {
    }

    @Override
    public int getCode() {
        return 739;
    }
    
    public long serverTime;
    
    private final String serverTimeKey = "I1";

    @Override
    protected boolean parseData(String data) throws JSONException {
        // The result is discarded. Its required Data read still throws for a missing or non-object
        // Data, which ends the parse before the lookup below.
        super.parseData(data);
        
        boolean bReturn = true;
        
        if (data == null) {
            return false;
        }
        
        JSONObject jsonObject = new JSONObject(data);
        jsonObject = jsonObject.optJSONObject(dataKey);
        
        // Left at 0 when I1 is absent, because optLong falls back to its default.
        serverTime = jsonObject.optLong(serverTimeKey);
        
        return bReturn;
    }
}
