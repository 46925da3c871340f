/*
 * Parses head code 305 into one required reward number from R1 inside Data. When R1 is missing or
 * not numeric, the parse throws and dispatch returns false.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardMessage extends BaseMessage {

    public RewardMessage() {
    }

    @Override
    public int getCode() {
        return code305;
    }
    
    public int rewardNo;
    
    private final String rewardNoKey = "R1";

    @Override
    protected boolean parseData(String data) throws JSONException {
        
        if (data == null) {
            return false;
        }
        
        JSONObject jsonObject = new JSONObject(data);
        jsonObject = jsonObject.getJSONObject(dataKey);
        
        rewardNo = jsonObject.getInt(rewardNoKey);
        
        return true;
    }
}
