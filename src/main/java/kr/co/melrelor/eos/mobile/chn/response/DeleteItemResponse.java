package kr.co.melrelor.eos.mobile.chn.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply 761 to the storage box delete (LongRequest760). I1 echoes the expireAt that was sent
 * when the item was deleted.
 */
public class DeleteItemResponse extends BaseMessage {

	private final String resultKey = "I1";

	public long result;

	@Override
	public int getCode() {
		return 761;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean success = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");

			result = data.getLong(resultKey);

			success = true;
		}

		return success;
	}
}
