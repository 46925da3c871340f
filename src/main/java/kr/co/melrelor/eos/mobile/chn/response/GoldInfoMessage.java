/*
 * Parses head code 220 into a gold id, a name and a stock value read from Data.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class GoldInfoMessage extends BaseMessage {

    @Override
    public int getCode() {
        return code220;
    }

    public int goldId;
    public String goldName;
    public int stock;
    
    private final String goldIdKey = "G1";
    private final String goldNameKey = "N1";
    private final String stockKey = "S1";

    @Override
    protected boolean parseData(String data) throws JSONException {
        if (data == null)
            return false;
        
        JSONObject jsonObject = new JSONObject(data);
        jsonObject = jsonObject.getJSONObject(dataKey);
        
        // All three keys are required, so a missing one makes the parse throw and dispatch return
        // false. Fields read before the failure keep their new values.
        goldId = jsonObject.getInt(goldIdKey);
        goldName = jsonObject.getString(goldNameKey);
        stock = jsonObject.getInt(stockKey);
        
        return true;
    }

}
