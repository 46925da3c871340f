/*
 * Turns the array at "Data"."S1" into TraitRequirement pairs of type and required value. The whole
 * array goes to UserDataManager.addSouls in a single call.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.TraitRequirement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigResponse extends BaseMessage {

	private final String configKey = "S1";
	private final String timeKey = "T1";
	private final String amountKey = "A1";

	@Override
	public int getCode() {
		return 428;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject object = new JSONObject(json);
			JSONObject data = object.optJSONObject("Data");
			if (data != null) {
				JSONArray list = data.optJSONArray(configKey);
				// When "Data" or the "S1" array is missing, nothing is passed on, but the method
				// still returns true for any non-null input.
				if (list != null) {
					TraitRequirement[] amounts = new TraitRequirement[list.length()];
					for (int i = 0; list != null && i < list.length(); i++) {
						JSONObject entry = list.getJSONObject(i);
						// optInt gives 0 for a missing "T1" or "A1" instead of failing, so an
						// empty object becomes the pair (0, 0).
						int traitType = entry.optInt("T1");
						int requiredValue = entry.optInt("A1");
						TraitRequirement item = new TraitRequirement(traitType, requiredValue);
						amounts[i] = item;
					}
					UserDataManager.getInstance().addSouls(amounts);
				}
			}
			result = true;
		}

		return result;
	}

}
