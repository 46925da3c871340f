/*
 * Parses a detail record: six required scalar fields from "Data", then an array of rows, each
 * turned into a SelectedItem. A row may carry a nested option array; when it does, its first
 * object is handed to SelectedItem.fromJson before the row's own four fields are assigned.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.model.SelectedItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailResponse extends BaseMessage {
	final private String idKey = "I1";
	final private String titleKey = "T1";
	final private String statusKey = "S1";
	final private String memoKey = "M2";
	final private String flagKey = "I2";
	final private String subtitleKey = "S2";
	final private String rowKey = "R1";
	final private String codeKey = "C1";
	final private String rowKey2 = "R1";
	final private String attachKey = "A1";
	final private String pageKey = "P1";
	final private String idKey2 = "I1";

	public long id;
	public String title;
	public String subtitle;
	public String memo;
	public ArrayList items = new ArrayList();
	public int type;
	public boolean flag;
	
	@Override
	public int getCode() { return 0x2DF; }

	@Override
	protected boolean parseData(String data) throws JSONException {
		if ( null == data ) {
			return false;
		}
		
		JSONObject json = new JSONObject(data);
		json = json.getJSONObject("Data");
		
		id = json.getLong(idKey);
		// type is read from "T1" and title from "S1"; follow the key values, not the constant
		// names, when mapping fields.
		type = json.getInt(titleKey);
		title = json.getString(statusKey);
		memo = json.getString(memoKey);
		flag = json.getBoolean(flagKey);
		subtitle = json.getString(subtitleKey);

		// A missing "R1" array makes getJSONArray throw, so every successful parse has seen the
		// rows array, possibly empty.
		JSONArray array = json.getJSONArray(rowKey2);
		if ( null != array ) {
			int i;
			for (i = 0; i < array.length(); ++i) {
				json = array.getJSONObject(i);
				
				SelectedItem item = new SelectedItem();
				
				JSONArray optionArray = json.optJSONArray(idKey2);
				// An absent or empty option array leaves the item without option data rather than
				// failing the parse.
				if ( null != optionArray && optionArray.length() != 0 ) {
					JSONObject optionJson = optionArray.getJSONObject(0);
					item.fromJson(optionJson);
				}
				
				// All four row fields are required; a missing one throws and stops parsing, with
				// the rows before it already in items.
				item.checked = json.getBoolean(codeKey);
				item.quantity = json.getInt(rowKey);
				item.count = json.getInt(attachKey);
				item.index = json.getInt(pageKey);
				
				items.add(item);
			}
		}

		return true;
	}

}
