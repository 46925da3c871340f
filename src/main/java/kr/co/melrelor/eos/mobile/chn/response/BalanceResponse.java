/*
 * Reads a count and a total amount from the "Data" object of a JSON response into public fields.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceResponse extends BaseMessage {
	public int count;
	public long totalAmount;
	
	final private String countKey = "E1";
	final private String amountKey = "K1";

	@Override
	public int getCode() { return 0x2F3; }
	
	@Override
	protected boolean parseData(String data) throws JSONException {
		if ( null == data ) {
			return false;
		}
		
		JSONObject json = new JSONObject(data);

		// getJSONObject throws when "Data" is missing, whereas the two fields below default to 0
		// when their keys are absent.
		json = json.getJSONObject("Data");

		count = json.optInt(countKey);
		totalAmount = json.optLong(amountKey);

		return true;
	}
}
