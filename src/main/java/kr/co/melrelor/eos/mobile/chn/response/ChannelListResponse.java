/*
 * Converts a JSON response whose "Data" is an array of objects into Inventory models, copying six
 * integer fields from each element into the items list.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.model.Inventory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelListResponse extends BaseMessage {
	private final String infoKey = "I1";
	private final String bannerKey = "B1";
	private final String dateKey = "C1";
	private final String memoKey = "M1";
	private final String statusKey = "S1";
	private final String idKey = "I2";
	
	public ArrayList items;

	@Override
	public int getCode() { return 0x191; }

	@Override
	protected boolean parseData(String data) throws JSONException {
		if ( null == data ) {
			return false;
		}
		
		// A fresh list is created on every parse, so a second parse replaces rather than appends;
		// items stays null until parseData runs with non-null data.
		items = new ArrayList();

		JSONObject json = new JSONObject(data);
		JSONArray array = json.getJSONArray("Data");
		if ( null != array ) {
			for (int i = 0; i < array.length(); ++i) {
				json = array.optJSONObject(i);

				Inventory item = new Inventory();
				// The first five keys are required through getInt; only the selectedIndex key
				// defaults to 0 when absent.
				item.slotCount = json.getInt(infoKey);
				item.columns = json.getInt(bannerKey);
				item.rows = json.getInt(dateKey);
				item.pageIndex = json.getInt(memoKey);
				item.pageSize = json.getInt(statusKey);
				item.selectedIndex = json.optInt(idKey);
				
				items.add(item);
			}
		}

		return true;
	}
}
