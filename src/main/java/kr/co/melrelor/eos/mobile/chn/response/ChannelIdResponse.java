/*
 * Extracts one required integer, the channel id, from the "Data" object of a JSON response.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelIdResponse extends BaseMessage {
	public int channelId ;
	final private String responseKey = "R1";
	
	@Override
	public int getCode() { return 0xD5; }
	
	@Override
	protected boolean parseData(String data) throws JSONException {
		if ( null == data ) {
			return false;
		}
		
		JSONObject json = new JSONObject(data);

		json = json.getJSONObject("Data");
		// Throws JSONException when "R1" is missing or not an integer, leaving channelId
		// unchanged.
		channelId = json.getInt(responseKey);

		return true;
	}
}
