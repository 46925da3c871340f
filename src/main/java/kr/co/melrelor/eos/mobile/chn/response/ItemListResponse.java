/*
 * Turns the "I1" array under "Data" into ProfileInfo objects, each filled by its own fromJson, and
 * appends them to items.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemListResponse extends BaseMessage {
	public ArrayList<ProfileInfo> items = new ArrayList<ProfileInfo>();

	private final String idKey = "I1";
	
	@Override
	public int getCode() { return 0x1A9; }

	@Override
	protected boolean parseData(String data) throws JSONException {
		if ( null == data ) {
			return false;
		}
		
		JSONObject json = new JSONObject(data);
		json = json.optJSONObject("Data");

		// A response without a "Data" object counts as a successful, empty result rather than a
		// failure.
		if ( null == json ) {
			return true;
		}
		
		JSONArray array = json.optJSONArray(idKey);
		if ( null != array ) {
			for (int i = 0; i < array.length(); ++i) {
				// Each element goes through optJSONObject, so a non-object entry reaches fromJson
				// as null.
				json = array.optJSONObject(i);

				ProfileInfo item = new ProfileInfo();
				item.fromJson(json);
				items.add(item);
			}
		}
		
		return true;
	}
	
}
