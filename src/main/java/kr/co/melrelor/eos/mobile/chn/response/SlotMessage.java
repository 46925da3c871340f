/*
 * Parses head code 309 into a slot id from P1 and a reward id from R1, both required inside Data.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class SlotMessage extends BaseMessage {

    @Override
    public int getCode() {
        return code309;
    }
    
    public int slotId;
    public int rewardId;

    private final String slotIdKey = "P1";
    private final String rewardIdKey = "R1";

    @Override
    protected boolean parseData(String data) throws JSONException {
        boolean bReturn = true;
        
        if (data == null) {
            return false;
        }
        
        JSONObject jsonObject = new JSONObject(data);
        jsonObject = jsonObject.getJSONObject(dataKey);
        
        // If either key is missing the parse throws, and slotId may already be updated when R1
        // fails.
        slotId = jsonObject.getInt(slotIdKey);
        rewardId = jsonObject.getInt(rewardIdKey);
        
        return bReturn;
    }
}
