/*
 * Parses nine fields from the "Data" object, and fillRecord can later copy eight of them into a
 * ShopState. For that reason fillRecord must run after a successful parseData.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import kr.co.melrelor.eos.mobile.chn.model.ShopState;
import kr.co.melrelor.eos.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusResponse extends BaseMessage {

	private final String modeKey = "S1";
	private final String unitKey = "U2";
	private final String unitCountKey = "U3";
	private final String unitIndexKey = "U4";
	private final String flagNameKey = "F2";
	private final String rateKey = "R1";
	private final String scaleKey = "S2";
	private final String extraKey = "U5";
	private final String flagKey = "F4";

	public int mode;
	public String unitName;
	public int unitCount;
	public int unitIndex;
	public String flagName;
	public int rate;
	public double scale;
	public int extra;
	public int flag;

	@Override
	public int getCode() {
		return 500;
	}

	/**
	 * The names on ShopState differ from these fields; for example, mode goes to width and flag
	 * goes to slotIndex. unitIndex is not copied, and the flag value is also sent to the logger.
	 */
	public void fillRecord(ShopState record) {
		record.width = mode;
		record.headerTitle = unitName;
		record.count = unitCount;
		record.headerSubtitle = flagName;
		record.auxValue = rate;
		record.ratio = scale;
		record.cost = extra;
		record.slotIndex = flag;
		Logger.error(StatusResponse.this, String.valueOf(flag) + "::");
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");

			// mode, unitCount, unitIndex, rate and scale use strict getters, so a missing key
			// throws. The two strings and the last two ints use opt getters and fall back to empty
			// and 0.
			mode = data.getInt(modeKey);
			unitName = data.optString(unitKey);
			unitCount = data.getInt(unitCountKey);
			unitIndex = data.getInt(unitIndexKey);
			flagName = data.optString(flagNameKey);
			rate = data.getInt(rateKey);
			scale = data.getDouble(scaleKey);
			extra = data.optInt(extraKey);
			flag = data.optInt(flagKey);
			result = true;
		}

		return result;
	}

}
