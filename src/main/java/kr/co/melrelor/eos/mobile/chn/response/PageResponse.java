/*
 * Reads a round number from "R1" and a page number from "P1" of the "Data" object. getInt throws
 * JSONException if either is missing, by which point the round may already be set.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class PageResponse extends BaseMessage {

	private final String roundKey = "R1";
	private final String pageKey = "P1";

	public int roundNumber;
	public int pageNumber;

	@Override
	public int getCode() {
		return 307;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");

			roundNumber = data.getInt(roundKey);
			pageNumber = data.getInt(pageKey);

			result = true;
		}

		return result;
	}

}
