/*
 * Parses head code 105 into a list of FriendEntry objects. Unlike most parsers here, it treats
 * Data as an array rather than an object. Each element becomes one entry linked back to this
 * message.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendListMessage extends BaseMessage {
    
    @Override
    public int getCode() {
        return code105;
    }
    
    /**
     * parseData only appends to this list, so entries from an earlier parse remain if the instance
     * is reused.
     */
    public ArrayList friends = new ArrayList();
    
    private final String friendNameKey = "N1";
    private final String levelKey = "S1";
    private final String classTypeKey = "S4";
    private final String classIdKey = "C1";
    private final String stateKey = "S5";
    private final String messageKey = "M1";

    @Override
    protected boolean parseData(String data) throws JSONException {
        boolean bReturn = true;
        if (data == null)
            return false;
        
        JSONObject jsonObject = new JSONObject(data);
        // When Data is absent or not an array this yields null, which the loop condition checks,
        // giving an empty list and a true result.
        JSONArray array = jsonObject.optJSONArray(dataKey);

        for (int i = 0; array != null && i < array.length(); i++)
        {
            jsonObject = array.getJSONObject(i);
            
            FriendEntry entry = new FriendEntry(this);
            // Every friend field is required. One missing key throws and stops the loop, and the
            // entries added before it stay in friends.
            entry.friendName = jsonObject.getString(friendNameKey);
            entry.level = jsonObject.getInt(levelKey);
            entry.classType = jsonObject.getInt(classTypeKey);
            entry.classId = jsonObject.getInt(classIdKey);
            entry.state = jsonObject.getInt(stateKey);
            entry.message = jsonObject.getString(messageKey);
            
            friends.add(entry);
        }
        
        return bReturn;
    }
}
