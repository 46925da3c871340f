package kr.co.melrelor.eos.mobile.chn.model;

import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;

import org.json.JSONObject;

public class ItemStats extends ProfileInfo {
	private final String KEY_EXPIRE_AT = "K1";
	private final String KEY_SLOT = "I1";
	private final String KEY_COUNT = "I2";
	private final String KEY_NAME = "N1";
	private final String KEY_CODE = "C1";
	private final String KEY_GROUP = "G1";
	private final String KEY_SLOT_TYPE = "S1";
	private final String KEY_START_AT = "D1";
	private final String KEY_END_AT = "D2";
	
	public long expireAt;
	public long startAt;
	public long endAt;
	public int slot;
	
	/**
	 * Fields follow the key, not the constant's name: KEY_SLOT fills itemId, KEY_COUNT type,
	 * KEY_CODE count, KEY_GROUP grade. Missing keys give 0 or an empty string, and a null object
	 * leaves every field unchanged.
	 */
	public void parseStats(final JSONObject json) {
		if (json != null) {
			expireAt = json.optLong(KEY_EXPIRE_AT);
			itemId = json.optInt(KEY_SLOT);
			type = json.optInt(KEY_COUNT);
			name = json.optString(KEY_NAME);
			count = json.optInt(KEY_CODE);
			grade = json.optInt(KEY_GROUP);
			slot = json.optInt(KEY_SLOT_TYPE);
			startAt = json.optLong(KEY_START_AT);
			endAt = json.optLong(KEY_END_AT);
		}
	}
}
