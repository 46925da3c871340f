/*
 * Parses head code 301 into three integer header values and a list of ItemFlags, one for each
 * element of the P1 array inside Data.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.model.ItemFlags;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CharacterListMessage extends BaseMessage {
    // 301
    public int classId;
    public int dataNo;
    public int mainId;
    /**
     * parseData only appends to this list, so reusing the instance keeps the entries from an
     * earlier parse.
     */
    public ArrayList characters = new ArrayList();
    
    private final String classIdKey = "C1";
    private final String dataNoKey = "D1";
    private final String mainIdKey = "M1";
    private final String charactersKey = "P1";
    /**
     * Same key as charactersKey: P1 names the array inside Data and also the item code inside each
     * array element.
     */
    private final String itemCodeKey = "P1";
    private final String kindKey = "S1";
    private final String titleKey = "S2";
    private final String visibleKey = "O1";
    private final String captionKey = "S4";
    private final String linkKey = "T1";
    private final String lockedKey = "A1";
    private final String hiddenKey = "A2";
    private final String priorityKey = "S3";
    

    @Override
    public int getCode() {
        return code301;
    }

    @Override
    protected boolean parseData(String data) throws JSONException {
        boolean bReturn = true;
        if (data == null)
            return false;

        JSONObject jsonObject = new JSONObject(data);
        jsonObject = jsonObject.getJSONObject(dataKey);
        
        // All three header values are required. getInt throws if any is missing, and dispatch then
        // returns false with the fields read so far already changed.
        classId = jsonObject.getInt(classIdKey);
        dataNo = jsonObject.getInt(dataNoKey);
        mainId = jsonObject.getInt(mainIdKey);
        // optJSONArray gives null when P1 is absent or is not an array. In that case the list is
        // left as it is and the parse still returns true.
        JSONArray array = jsonObject.optJSONArray(charactersKey);
        if (array != null) {
            for (int i = 0; i < array.length(); i++)
            {
                jsonObject = array.getJSONObject(i);
                
                ItemFlags v = new ItemFlags();
                
                v.code = jsonObject.getInt(itemCodeKey);
                v.kind = jsonObject.getInt(kindKey);
                v.title = jsonObject.getString(titleKey);
                v.visible = jsonObject.getBoolean(visibleKey);
                // Only the caption is optional and becomes an empty string when S4 is absent.
                // Every other element key throws if missing, and elements added before the failure
                // stay in the list.
                v.caption = jsonObject.optString(captionKey);
                v.link = jsonObject.getString(linkKey);
                v.locked = jsonObject.getBoolean(lockedKey);
                v.hidden = jsonObject.getBoolean(hiddenKey);
                v.priority = jsonObject.getInt(priorityKey);
                
                characters.add(v);
            }
        }
        
        return bReturn;
    }
}
