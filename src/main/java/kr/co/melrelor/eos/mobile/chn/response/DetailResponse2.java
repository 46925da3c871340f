/*
 * Parses a "Data" object into six header fields, then builds one SelectedItem from the same object
 * and appends it to details.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.model.SelectedItem;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailResponse2 extends BaseMessage {

	private final String itemKey = "I1";
	private final String titleKey = "T1";
	private final String countKey = "I2";
	private final String categoryKey = "C1";
	private final String regionKey = "R1";
	private final String newKey = "I3";

	public long itemId;
	public String title;
	public int itemCount;
	public String category;
	public String region;
	public boolean isNew;

	public ArrayList details = new ArrayList<SelectedItem>();

	@Override
	public int getCode() {
		return 727;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");

			// Each strict getter throws JSONException on a missing or mistyped key. A failure here
			// leaves the earlier fields set and details unchanged.
			itemId = data.getLong(itemKey);
			title = data.getString(titleKey);
			itemCount = data.getInt(countKey);
			category = data.getString(categoryKey);
			region = data.getString(regionKey);
			isNew = data.getBoolean(newKey);

			SelectedItem item = new SelectedItem();
			// The item reads the whole "Data" object, not a nested entry, so each successful call
			// adds exactly one element.
			item.fromJson(data);
			details.add(item);

			result = true;
		}

		return result;
	}

}
