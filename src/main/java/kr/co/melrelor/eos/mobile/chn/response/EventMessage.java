/*
 * Parses head code 6 into an event id, an enabled flag and an event type read from Data.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class EventMessage extends BaseMessage {
    
    public EventMessage() {
    }

    @Override
    public int getCode() {
        return code6;
    }
    
    public int eventId;
    public boolean enabled;
    public int eventType;
    
    private final String eventIdKey = "E1";
    private final String enabledKey = "N1";
    private final String eventTypeKey = "T1";

    @Override
    protected boolean parseData(String data) throws JSONException {

        boolean bReturn = false;
        if (data == null) {
            return bReturn;
        }
        
        JSONObject jsonObject = new JSONObject(data);
        jsonObject = jsonObject.getJSONObject(dataKey);
        
        // All three reads are lenient: a missing key leaves 0 or false. The parse therefore
        // succeeds whenever Data itself is an object.
        eventId = jsonObject.optInt(eventIdKey);
        enabled = jsonObject.optBoolean(enabledKey);
        eventType = jsonObject.optInt(eventTypeKey);
        
        bReturn = true;

        return bReturn;
    }
}
