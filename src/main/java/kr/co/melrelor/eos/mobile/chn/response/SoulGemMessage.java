/*
 * Parses head code 701 into a gem count and two flags. It copies both flags into the shared
 * UserDataManager instance as updating and checking. The R1 object goes to the inherited
 * parseData(JSONObject) only when flag A is set.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SoulGemMessage extends ProgramPageResponse {

    @Override
    public int getCode() {
        return code701;
    }
    
    public int soulGemCount;
    public boolean soulGemFlagA;
    public boolean soulGemFlagB;
    
    private final String soulGemCountKey = "S1";
    private final String resultKey = "R1";
    private final String soulGemFlagAKey = "E1";
    private final String soulGemFlagBKey = "E2";


    @Override
    protected boolean parseData(String data) throws JSONException {
        boolean bReturn = true;
        
        if (data == null) {
            return false;
        }
        
        JSONObject jsonObject = new JSONObject(data);
        jsonObject = jsonObject.getJSONObject(dataKey);

        soulGemCount = jsonObject.getInt(soulGemCountKey);
        // The count is required and is written to the log each time it is read.
        Logger.error(this, "SoulGemCount:" + soulGemCount);
        
        soulGemFlagA = jsonObject.optBoolean(soulGemFlagAKey);
        soulGemFlagB = jsonObject.optBoolean(soulGemFlagBKey);
        
        // The singleton is updated before R1 is examined, so the flags keep their new values even
        // if the nested parse fails.
        UserDataManager.getInstance().updating = soulGemFlagA;
        UserDataManager.getInstance().checking = soulGemFlagB;

        // R1 is read only when flag A is true, and parseData(JSONObject) then decides the return value.
        // Otherwise the parse succeeds right after the flags.
        if (soulGemFlagA) {
            // optJSONObject yields null when R1 is absent or is not an object, and that null is
            // what parseData(JSONObject) then receives.
            jsonObject = jsonObject.optJSONObject(resultKey);
            bReturn = parseData(jsonObject);
        }
        return bReturn;
    }
}
