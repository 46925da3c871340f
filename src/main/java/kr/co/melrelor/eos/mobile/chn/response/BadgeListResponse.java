package kr.co.melrelor.eos.mobile.chn.response;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.model.Inventory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BadgeListResponse extends BaseMessage {

	private final String memberKey = "M1";
	private final String badgeKey = "B1";
	private final String badgeItemKey = "I1";
	private final String badgeNameKey = "B1";
	private final String categoryKey = "C1";
	private final String memberIdKey = "M1";
	private final String stateKey = "S1";
	private final String itemCountKey = "I2";

	public long memberId;

	public ArrayList badges = new ArrayList();

	@Override
	public int getCode() {
		return 414;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");

			// getLong throws JSONException when "M1" is missing, so the whole parse fails before
			// any badge is read.
			memberId = data.getLong(memberKey);

			JSONArray list = data.getJSONArray(badgeKey);

			// Each entry field is read with optInt, so a missing key gives 0 instead of an
			// exception. Entries are appended, so a second parse on the same instance adds to the
			// first list.
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject entry = list.optJSONObject(i);
				Inventory item = new Inventory();

				item.slotCount = entry.optInt(badgeItemKey);
				item.columns = entry.optInt(badgeNameKey);

				item.rows = entry.optInt(categoryKey);
				item.pageIndex = entry.optInt(memberIdKey);

				item.pageSize = entry.optInt(stateKey);
				item.itemCount = entry.optInt(itemCountKey);
				badges.add(item);
			}

			result = true;
		}

		return result;
	}

}
