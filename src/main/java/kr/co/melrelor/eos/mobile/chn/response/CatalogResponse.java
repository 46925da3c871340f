/*
 * Parses message 753, a paged list: the Data object's P1 and T1 counts, plus each element of L1
 * turned into an ItemStats entry.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.model.ItemStats;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogResponse extends BaseMessage {
	public int pageCount, totalCount;
	public ArrayList items;

	private final String pageCountKey = "P1", totalCountKey = "T1",
			itemsKey = "L1";

	public CatalogResponse() {
		items = new ArrayList();
	}

	@Override
	public int getCode() {
		return 753;
	}

	@Override
	protected boolean parseData(String jsonMessage) throws JSONException {
		if (jsonMessage != null) {
			JSONObject msgLog = new JSONObject(jsonMessage);
			JSONObject dataObj = msgLog.getJSONObject("Data");
			// optInt yields 0 when a count is missing, whereas a missing Data object throws
			// JSONException.
			pageCount = dataObj.optInt(pageCountKey);
			totalCount = dataObj.optInt(totalCountKey);
			JSONArray logArray = dataObj.optJSONArray(itemsKey);
			for (int i = 0; logArray != null && i < logArray.length(); i++) {
				JSONObject bankInfoObj = logArray.getJSONObject(i);
				ItemStats bankInfo = new ItemStats();
				bankInfo.parseStats(bankInfoObj);
				// items is never cleared, so a second parse into the same object appends to the
				// first page's entries.
				items.add(bankInfo);
			}
			return true;
		} else {
			return false;
		}
	}
}
