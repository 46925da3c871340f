/*
 * Parses head code 723 into a player number read as a long from P1 inside Data.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerIdMessage extends BaseMessage {
    @Override
    public int getCode() {
        return code723;
    }
    
    public long playerNo;
    
    private final String playerNoKey = "P1";

    @Override
    protected boolean parseData(String data) throws JSONException {
        if (data == null) {
            return false;
        }
        
        JSONObject jsonObject = new JSONObject(data);
        jsonObject = jsonObject.getJSONObject(dataKey);
        
        // getLong keeps values beyond the int range. A missing P1 throws, so dispatch returns
        // false.
        playerNo = jsonObject.getLong(playerNoKey);
        
        return true;
    }
}
