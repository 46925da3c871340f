/*
 * Reads one required long time value from the "M1" key of the "Data" object.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeResponse extends BaseMessage {
	public long time;
	private final String timeKey = "M1";
	
	@Override
	public int getCode() { return 0x194; }
	
	@Override
	protected boolean parseData(String data) throws JSONException {
		if ( null == data ) {
			return false;
		}
		
		JSONObject json = new JSONObject(data);
		json = json.getJSONObject("Data");

		// getLong throws when "M1" is missing, leaving time unchanged.
		time = json.getLong(timeKey);
		
		return true;
	}

}
