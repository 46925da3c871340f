/*
 * Reads three integers from the "Data" object into a new Counter and stamps it with the current
 * time. It then stores the Counter in the shared user profile's purchaseItems, under its width
 * value.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.Counter;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheEntryResponse extends BaseMessage {

	private final String cacheIdKey = "C1";
	private final String rateKey = "R1";
	private final String timeKey = "T1";

	@Override
	public int getCode() {
		return 921;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject object = new JSONObject(json);
			JSONObject data = object.optJSONObject("Data");
			// When "Data" is missing, nothing is stored, yet the method still returns true for any
			// non-null input.
			if (data != null) {
				Counter item = new Counter();
				item.width = data.getInt("C1");
				item.height = data.getInt("R1");
				item.depth = data.getInt("T1");
				item.expiry = System.currentTimeMillis();
				UserDataManager.getInstance().getProfile().purchaseItems.put(item.width, item);
			}
			result = true;
		}

		return result;
	}

}
