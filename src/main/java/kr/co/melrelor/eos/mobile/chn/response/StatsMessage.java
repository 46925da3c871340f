/*
 * Parses head code 123 into ten long values from Data: six required and four optional.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsMessage extends BaseMessage {
    
    
    public StatsMessage()
    {
    }
    
    @Override
    public int getCode() {
        return code123;
    }
    
    /**
     * All are stored as long, so values beyond the int range are kept.
     */
    public long hp;
    public long mp;
    public long attack;
    public long defense;
    public long agility;
    public long luck;
    public long pointA;
    public long pointB;
    public long pointC;
    public long pointD;
    
    private final String hpKey = "D1";
    private final String mpKey = "D2";
    private final String attackKey = "G1";
    private final String defenseKey = "G2";
    private final String agilityKey = "A1";
    private final String luckKey = "A2";
    private final String pointAKey = "P1";
    private final String pointBKey = "P2";
    private final String pointCKey = "T1";
    private final String pointDKey = "T2";
    

    @Override
    protected boolean parseData(String data) throws JSONException {
        boolean bReturn = true;
        
        if (data == null)
            return false;
        
        JSONObject jsonObject = new JSONObject(data);
        jsonObject = jsonObject.getJSONObject(dataKey);
        
        // The first six keys use getLong and throw when absent, which ends the parse with the
        // earlier fields already set.
        hp = jsonObject.getLong(hpKey);
        mp = jsonObject.getLong(mpKey);
        attack = jsonObject.getLong(attackKey);
        defense = jsonObject.getLong(defenseKey);
        agility = jsonObject.getLong(agilityKey);
        luck = jsonObject.getLong(luckKey);
        // The last four keys are optional and fall back to 0, so a message that lacks them still
        // parses successfully.
        pointA = jsonObject.optLong(pointAKey);
        pointB = jsonObject.optLong(pointBKey);
        pointC = jsonObject.optLong(pointCKey);
        pointD = jsonObject.optLong(pointDKey);
        
        return bReturn;
    }
}
