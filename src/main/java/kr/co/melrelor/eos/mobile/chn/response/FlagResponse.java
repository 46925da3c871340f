/*
 * Reads one required boolean flag from the "Data" object of a JSON response.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class FlagResponse extends BaseMessage {
	public boolean flag;
	
	final private String responseKey = "R1";
	
	@Override
	public int getCode() { return 0x19A; }
	
	@Override
	protected boolean parseData(String data) throws JSONException {
		if ( null == data ) {
			return false;
		}
		
		JSONObject json = new JSONObject(data);

		json = json.getJSONObject("Data");

		// getBoolean also accepts the strings "true" and "false", and throws for a missing key.
		flag = json.getBoolean(responseKey);

		return true;
	}
}
