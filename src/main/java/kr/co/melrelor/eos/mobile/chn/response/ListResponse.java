/*
 * Reads a result code and a list of ProfileInfo entries from "Data". Each entry is filled through
 * ProfileInfo.readExtra rather than through fromJson.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListResponse extends BaseMessage {
	private final String resultKey = "R1";
	private final String itemsKey = "I1";

	public int result;
	public ArrayList<ProfileInfo> items = new ArrayList<ProfileInfo>();
	
	@Override
	public int getCode() { return 0x38B; }
	
	@Override
	protected boolean parseData(String data) throws JSONException {
		if ( null == data ) {
			return false;
		}
		
		JSONObject json = new JSONObject(data);
		json = json.getJSONObject("Data");

		// result defaults to 0 when "R1" is absent, and a missing "I1" array leaves items empty;
		// only a missing "Data" object throws.
		result = json.optInt(resultKey);
		JSONArray array = json.optJSONArray(itemsKey);
		if ( null != array ) {
			for (int i = 0; i < array.length(); ++i) {
				json = array.getJSONObject(i);

				ProfileInfo info = new ProfileInfo();
				info.readExtra(json);
				items.add(info);
			}
		}

		return true;
	}

}
