/*
 * Collects the "N1" string from each object in the top-level "Data" array into names.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NameListResponse extends BaseMessage {
	public ArrayList names = new ArrayList();
	
	private final String nameKey = "N1";

	@Override
	public int getCode() { return 0xD3; }

	@Override
	protected boolean parseData(String data) throws JSONException {
		if ( null == data ) {
			return false;
		}
		
		JSONObject json = new JSONObject(data);
		// Here "Data" is an array, not an object; if it is absent or not an array, parsing
		// succeeds with no names.
		JSONArray array = json.optJSONArray("Data");
		if ( null != array ) {
			for (int i = 0; i < array.length(); ++i) {
				json = array.getJSONObject(i);
				// getString throws for an element without "N1", ending the parse with the earlier
				// names kept.
				names.add(json.getString(nameKey));
			}
		}
		
		return true;
	}
}
