/*
 * Parses head code 303, which BaseMessage.dispatch decodes before parsing, into profile fields and
 * a list of ProfileInfo entries. The scalar fields come from Data. Each element of the A3 array
 * then becomes a ProfileInfo: readExtra runs first and the fixed keys are copied in afterwards.
 * Because the copies come later, their values win over anything readExtra set in the same fields.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileMessage extends BaseMessage {
    // 303

    public int playerId;
    public String nickname;
    public int level;
    public String guildName;
    public String titleA;
    public String titleB;
    public long expireTime;
    public int  stage;
    public int     rank;
    /**
     * parseData only appends to this list, so a reused instance keeps the earlier entries.
     */
    public ArrayList<ProfileInfo> entries  = new ArrayList<ProfileInfo>();

    private final String playerIdKey = "P1";
    private final String nicknameKey = "S1";
    private final String levelKey = "S2";
    private final String guildNameKey = "S4";
    private final String titleAKey = "T1";
    private final String titleBKey = "T2";
    private final String expireTimeKey = "A1";
    private final String stageKey = "A2";
    private final String entriesKey = "A3";
    private final String rankKey = "S3";
    
    /**
     * These keys are read only from A3 elements. Names such as A1, S3 and S4 mean different fields
     * at the Data level.
     */
    private final String entryA1Key = "A1";
    private final String entryD3Key = "D3";
    private final String entryI1Key = "I1";
    private final String entryR1Key = "R1";
    private final String entryP3Key = "P3";
    private final String entryS3Key = "S3";
    private final String entryS4Key = "S4";
    private final String entryG1Key = "G1";
    private final String entryG2Key = "G2";
    private final String entryG3Key = "G3";
    private final String entryI2Key = "I2";
    

    @Override
    public int getCode() {
        return code303;
    }

    @Override
    protected boolean parseData(String data) throws JSONException {

        boolean  bReturn = true;
        if (data == null)
            return false;

        JSONObject jsonObject = new JSONObject(data);
        jsonObject = jsonObject.getJSONObject(dataKey);

        playerId = jsonObject.getInt(playerIdKey);
        nickname = jsonObject.getString(nicknameKey);
        level = jsonObject.getInt(levelKey);
        // The guild name is the only optional scalar and becomes an empty string when absent.
        // Every other profile field throws if missing.
        guildName = jsonObject.optString(guildNameKey);
        
        titleA = jsonObject.getString(titleAKey);
        titleB = jsonObject.getString(titleBKey);
        expireTime = jsonObject.getLong(expireTimeKey);
        stage = jsonObject.getInt(stageKey);
        rank = jsonObject.getInt(rankKey);
        
        // A missing A3 leaves entries empty, and the parse still returns true.
        JSONArray array = jsonObject.optJSONArray(entriesKey);

        if (array != null) {
            for (int i = 0; i < array.length(); i++){
                jsonObject = array.getJSONObject(i);
                
                ProfileInfo info = new ProfileInfo();

                // Runs first because the next step copies currency into name, and that copy reads
                // whatever currency holds after this call.
                info.readExtra(jsonObject);
                // the item panel shows name; these entries carry it as currency (IA03)
                info.name = info.currency;

                // Every fixed entry key is required, including the boolean I2. A missing key
                // throws partway through the loop, and the entries added earlier stay in the list.
                info.ia02 = jsonObject.getInt(entryA1Key);
                info.ia32= jsonObject.getInt(entryD3Key);
                info.itemId= jsonObject.getInt(entryI1Key);
                info.ia30= jsonObject.getInt(entryR1Key);
                info.ia31= jsonObject.getInt(entryP3Key);     
                info.ia71= jsonObject.getInt(entryS3Key);
                info.ia72 = jsonObject.getInt(entryS4Key);
                info.ia73 = jsonObject.getInt(entryG1Key);
                info.ia68b = jsonObject.getInt(entryG2Key);
                info.id38 = jsonObject.getInt(entryG3Key);
                info.identified = jsonObject.getBoolean(entryI2Key);
                
                entries.add(info);
            }
        }

        return bReturn;

    }

}
