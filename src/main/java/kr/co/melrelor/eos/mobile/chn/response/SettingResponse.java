/*
 * Reads an on/off flag, a page size, and a start and end time from "Data"; all four are optional.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingResponse extends BaseMessage {
	final private String flagKey = "R1";
	final private String pageKey = "P1";
	final private String startKey = "T1";
	final private String endKey = "T2";
	
	public boolean enabled;
	public int pageSize;
	public int startTime;
	public int endTime;

	@Override
	public int getCode() { return 0x38D; }

	@Override
	protected boolean parseData(String data) throws JSONException {
		if ( null == data ) {
			return false;
		}
		
		JSONObject json = new JSONObject(data);
		json = json.getJSONObject("Data");
		
		// Each absent key yields false or 0, so only a missing "Data" object throws.
		enabled = json.optBoolean(flagKey);
		pageSize = json.optInt(pageKey);
		startTime = json.optInt(startKey);
		endTime = json.optInt(endKey);

		return true;
	}
}
