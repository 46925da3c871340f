/*
 * Parses a paged list of entries: required page and total integers come from "Data", then an
 * optional "B1" array whose objects become PresentItem records appended to entries.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.model.PresentItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleResponse  extends BaseMessage {
	final private String pageKey = "P1";
	final private String totalKey = "T1";
	final private String entriesKey = "B1";
	final private String idKey = "I1";
	final private String titleKey = "T1";
	final private String sourceKey = "S1";
	final private String sourceKey2 = "S2";
	final private String endKey = "E1";
	final private String flagKey = "I2";
	final private String endKey2 = "E2";
	
	public int page;
	public int total;
	public ArrayList entries = new ArrayList();

	@Override
	public int getCode() { return 0x2CB; }

	@Override
	protected boolean parseData(String data) throws JSONException {
		if ( null == data ) {
			return false;
		}
		
		JSONObject json = new JSONObject(data);
		json = json.getJSONObject("Data");

		page = json.getInt(pageKey);
		// "T1" is read here from "Data" as the total, and again inside each entry as its type; the
		// two reads use different objects.
		total = json.getInt(totalKey);

		// A missing "B1" array leaves entries unchanged and still returns true, while a missing
		// page or total above throws.
		JSONArray array = json.optJSONArray(entriesKey);
		if ( null != array ) {
			for (int i = 0; i < array.length(); ++i) {
				json = array.getJSONObject(i);

				// Every entry field except expireTime is required. expireTime falls back to 0 when
				// "E2" is absent. entries is never cleared, so a second parse appends.
				PresentItem entry = new PresentItem();
				entry.id = json.getInt(idKey);
				entry.type = json.getInt(titleKey);
				entry.senderName = json.getString(sourceKey);
				entry.eventTitle = json.getString(sourceKey2);
				entry.sendDate = json.getString(endKey);
				entry.expireTime = json.optInt(endKey2);
				entry.received = json.getBoolean(flagKey);

				entries.add(entry);
			}
		}

		return true;
	}
}
