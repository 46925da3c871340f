/*
 * Collects integer ids from the "R1" array inside "Data", where each element is an object that
 * holds its own id under "R1".
 */
package kr.co.melrelor.eos.mobile.chn.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdListResponse extends BaseMessage {
	public ArrayList ids = new ArrayList();
	private final String resultKey = "R1";
	
	@Override
	public int getCode() { return 0x387; }

	@Override
	protected boolean parseData(String data) throws JSONException {
		if ( null == data ) {
			return false;
		}
		
		JSONObject json = new JSONObject(data);
		JSONArray array = json.optJSONObject("Data").optJSONArray(resultKey);
		if ( null != array ) {
			for (int i = 0; i < array.length(); ++i) {
				json = array.getJSONObject(i);
				// optInt stores 0 for an element lacking "R1", so ids can contain zeros and
				// duplicates; the ints are autoboxed into the raw list.
				ids.add(json.optInt(resultKey));
			}
		}

		return true;
	}

}
