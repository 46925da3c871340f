/*
 * Reads a score from "T1" and a rank from "R1" of the "Data" object, both through getInt. The
 * score is widened from an int, so 12 is stored as 12.0.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreResponse extends BaseMessage {

	private final String scoreKey = "T1";
	private final String rankKey = "R1";

	public double score;

	public int rank;

	@Override
	public int getCode() {
		return 508;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");

			score = data.getInt(scoreKey);
			rank = data.getInt(rankKey);

			result = true;
		}

		return result;
	}

}
