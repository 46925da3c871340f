package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply 608 holding the guild notice's writer (N2), text (N1) and date (N3), read as
 * ReceiptDetailResponse reads them. Missing keys become "".
 */
public class FeatureRequest extends BaseMessage {

	private final String firstKey = "N2";
	private final String secondKey = "N1";
	private final String thirdKey = "N3";

	public String first;
	public String second;
	public String third;

	@Override
	public int getCode() {
		return 608;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");

			first = data.optString(firstKey);
			second = data.optString(secondKey);
			third = data.optString(thirdKey);

			result = true;
		}

		return result;
	}
}
