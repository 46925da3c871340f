/*
 * Parses head code 311 into a unit id from U1 and a data id from D1 inside Data.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class UnitDataMessage extends BaseMessage {

    public UnitDataMessage()
    {
    }
    
    @Override
    public int getCode() {
        return code311;
    }
    
    public int unitId;
    public int dataId;
    
    private final String unitIdKey = "U1";
    private final String dataIdKey = "D1";

    @Override
    protected boolean parseData(String data) throws JSONException {
        boolean bReturn = true;
        if (data == null)
            return false;
        
        JSONObject jsonObject = new JSONObject(data);
        jsonObject = jsonObject.getJSONObject(dataKey);
        
        // Both keys are required. A missing or non-numeric one throws, so dispatch returns false.
        unitId = jsonObject.getInt(unitIdKey);
        dataId = jsonObject.getInt(dataIdKey);
        
        return bReturn;

    }

}
