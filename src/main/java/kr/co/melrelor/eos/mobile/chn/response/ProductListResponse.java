/*
 * Parses message 603 into a total and a list of ExtendedItem entries, one per element of the Data
 * object's M1 array. Each entry is tagged with the current profile's shop name. Fields read with
 * get are required, and a missing one aborts the parse with JSONException. The opt fields fall
 * back to empty strings, zero or false.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ExtendedItem;
import kr.co.melrelor.eos.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListResponse extends BaseMessage {
    public int total;
    public ArrayList items;
    private final String totalKey;
    private final String itemsKey;
    private final String stepsKey;
    private final String nameKey;
    private final String quantityKey;
    private final String weightKey;
    private final String maxKey;
    private final String rarityKey;
    private final String sortOrderKey;
    private final String extraKey;
    private final String noteKey;
    private final String rankKey;
    private final String activeKey;
    private final String sellPriceKey;
    private final String labelKey;

    public ProductListResponse() {
        this.totalKey = "T1";
        this.itemsKey = "M1";
        this.stepsKey = "L1";
        this.nameKey = "N1";
        this.quantityKey = "G1";
        this.weightKey = "W1";
        this.maxKey = "J1";
        this.rarityKey = "A1";
        this.sortOrderKey = "R1";
        this.extraKey = "M1";
        this.noteKey = "L2";
        this.rankKey = "L4";
        this.activeKey = "I1";
        this.sellPriceKey = "L3";
        this.labelKey = "A2";
        this.items = new ArrayList();
    }

    @Override
    public int getCode() {
        return 603;
    }

    @Override
    protected boolean parseData(String json) throws JSONException {
        boolean result = true;
        if (json != null) {
            JSONObject msgObj = new JSONObject(json);
            JSONObject dataObj = msgObj.getJSONObject("Data");
            this.total = dataObj.getInt(this.totalKey);
            // A missing item array leaves items unchanged and still counts as success. items is
            // never cleared, so reparsing appends.
            JSONArray itemsDataArray = dataObj.optJSONArray(this.itemsKey);
            for (int i = 0; itemsDataArray != null && i < itemsDataArray.length(); i++) {
                JSONObject itemObj = itemsDataArray.optJSONObject(i);
                ExtendedItem info = new ExtendedItem();
                info.steps = itemObj.getInt(this.stepsKey);
                info.code = itemObj.getString(this.nameKey);
                info.quantityLimit = itemObj.getInt(this.quantityKey);
                info.weight = itemObj.getDouble(this.weightKey);
                info.max = itemObj.getInt(this.maxKey);
                info.rarity = itemObj.getInt(this.rarityKey);
                info.sortOrder = itemObj.getInt(this.sortOrderKey);
                info.extra = itemObj.getString(this.extraKey);
                info.note = itemObj.optString(this.noteKey);
                info.rank = itemObj.optInt(this.rankKey);
                info.label = itemObj.optString(this.labelKey);
                try {
                    // A missing or non-numeric L3 gives a sell price of 1 instead of failing the
                    // whole parse.
                    info.sellPrice = itemObj.getInt(this.sellPriceKey);
                } catch (JSONException e) {
                    info.sellPrice = 1;
                }
                // Every item takes its icon name from the profile, not from the packet.
                info.iconName = UserDataManager.getInstance().getProfile().shopName;
                boolean flag = itemObj.optBoolean(this.activeKey);
                // min depends on the active flag and the sell price. Active with price 2 gives 2.
                // Active with any other price, including the default of 1, gives 4. Inactive gives
                // 1.
                if (flag) {
                    if (2 == info.sellPrice) {
                        info.min = 2;
                    } else {
                        info.min = 4;
                    }
                } else {
                    info.min = 1;
                }
                this.items.add(info);
            }
            // Logs the item count, which includes entries left from earlier parses.
            Logger.error((Object) this, new StringBuilder(String.valueOf(this.items.size())).append("::").toString());

        } else {
            result = false;
        }
        return result;
    }
}
