/*
 * Reads one required integer count from the "Data" object of a JSON response.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class CountResponse extends BaseMessage {
	public int count;
	private final String responseKey = "R1";
	
	@Override
	public int getCode() { return 0x196; }
	
	@Override
	protected boolean parseData(String data) throws JSONException {
		if ( null == data ) {
			return false;
		}
		
		JSONObject json = new JSONObject(data);

		json = json.getJSONObject("Data");

		// Throws JSONException when "R1" is absent, so a true return means count was set.
		count = json.getInt(responseKey);

		return true;
	}
	
}
