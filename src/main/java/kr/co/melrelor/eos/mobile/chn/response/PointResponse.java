/*
 * Reads two required integers, a page number and a result code, from the "Data" object of a JSON
 * response.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class PointResponse extends BaseMessage {
	public int page;
	public int result;

	final private String pageKey = "P1";
	final private String resultKey = "R1";
	
	@Override
	public int getCode() { return 0x389; }

	@Override
	protected boolean parseData(String data) throws JSONException {
		if ( null == data ) {
			return false;
		}
		
		JSONObject json = new JSONObject(data);
		json = json.getJSONObject("Data");
		
		// Both use getInt, so a missing key throws and aborts the parse.
		page = json.getInt(pageKey);
		result = json.getInt(resultKey);
		
		return true;
	}

}
