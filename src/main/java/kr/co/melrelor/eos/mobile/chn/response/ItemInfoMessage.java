/*
 * Parses head code 221 into an item id, name and count from Data. It reads the same G1, N1 and S1
 * keys as the code 220 parser.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemInfoMessage extends BaseMessage {

    @Override
    public int getCode() {
        return code221;
    }

    public int itemId;
    public String itemName;
    public int itemCount;

    private final String itemIdKey = "G1";
    private final String itemNameKey = "N1";
    private final String itemCountKey = "S1";

    @Override
    protected boolean parseData(String data) throws JSONException {
        if (data == null)
            return false;

        JSONObject jsonObject = new JSONObject(data);
        jsonObject = jsonObject.getJSONObject(dataKey);

        // Each key is required. A missing one throws and dispatch returns false, and earlier
        // fields may already be updated.
        itemId = jsonObject.getInt(itemIdKey);
        itemName = jsonObject.getString(itemNameKey);
        itemCount = jsonObject.getInt(itemCountKey);

        return true;
    }
}
