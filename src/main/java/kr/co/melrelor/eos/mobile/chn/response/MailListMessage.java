/*
 * Parses head code 222 into a mail count and a list of NameValue pairs, one for each element of
 * the M1 array inside Data.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.model.NameValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MailListMessage extends BaseMessage {

    @Override
    public int getCode() {
        return code222;
    }

    public int mailCount;
    /**
     * parseData only appends to this list, so a reused instance keeps the pairs from an earlier
     * parse.
     */
    public ArrayList mails = new ArrayList();
    
    private final String mailCountKey = "G1";
    private final String mailsKey = "M1";
    private final String tokenKey = "N1";
    private final String attemptsKey = "S1";

    @Override
    protected boolean parseData(String data) throws JSONException {
        boolean bReturn = true;
        if (data == null)
            return false;
        
        JSONObject jsonObject = new JSONObject(data);
        jsonObject = jsonObject.getJSONObject(dataKey);
        
        // G1 is required, and mailCount is taken from it rather than counted from the array, so
        // the two values can differ.
        mailCount = jsonObject.getInt(mailCountKey);
        JSONArray array = jsonObject.optJSONArray(mailsKey);
        
        if (array != null) {
            for (int i = 0; i < array.length(); i++)
            {
                // Each element must carry both N1 and S1. A missing one throws and ends the parse,
                // with the earlier pairs already added.
                jsonObject = array.optJSONObject(i);
                
                NameValue v = new NameValue();
                v.token = jsonObject.getString(tokenKey);
                v.attempts = jsonObject.getInt(attemptsKey);
                mails.add(v);
            }
        }
        return bReturn;
    }

}
