/*
 * Builds ItemSlot objects from the "E1" array under "Data". Each element supplies four integer
 * fields, plus an optional nested "T2" array whose elements' "P1" values become the slot's
 * slotIds.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.model.ItemSlot;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageListResponse extends BaseMessage{
	final private String titleKey = "E1";
	final private String typeKey = "T1";
	final private String idKey = "E1";
	final private String endKey = "E2";
	final private String pageKey = "P2";
	final private String timeKey = "T2";
	final private String pageNoKey = "P1";
	
	public ArrayList items = new ArrayList();

	@Override
	public int getCode() { return 0x398; }

	@Override
	protected boolean parseData(String data) throws JSONException {
		if ( null == data ) {
			return false;
		}
		
		JSONObject json = new JSONObject(data);
		json = json.optJSONObject("Data");

		// Without a "Data" object the result is a successful parse with no slots.
		if ( null == json ) {
			return true;
		}

		JSONArray array = json.optJSONArray(titleKey);

		if ( null != array ) {
			for (int i = 0; i < array.length(); ++i) {
				json = array.getJSONObject(i);

				ItemSlot slot = new ItemSlot();
				// Each of these keys defaults to 0 when absent; "E1" names the outer array and
				// also the cols field inside each element.
				slot.rows = json.optInt(typeKey);
				slot.cols = json.optInt(idKey);
				slot.slots = json.optInt(endKey);
				slot.flags = json.optInt(pageKey);

				JSONArray indings = json.optJSONArray(timeKey);
				// slotIds is allocated only when "T2" exists, so a slot without it keeps its
				// default. For a three-element "T2" array, slotIds gets length 3, with each "P1"
				// stored in order.
				if ( null != indings ) {
					slot.slotIds = new int[indings.length()];

					for ( int j = 0 ; j < indings.length() ; j++ ) {
						JSONObject indingInfo = indings.getJSONObject(j);
						slot.slotIds[j] = indingInfo.optInt(pageNoKey);
					}
				}

				items.add(slot);
			}
		}
		
		return true;
	}
}
