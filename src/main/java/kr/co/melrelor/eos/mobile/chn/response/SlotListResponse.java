/*
 * Builds two parallel structures from "Data". Slots holds one ProfileInfo per object in the "I1"
 * array, filled by readExtra plus its "A1" code, and weights holds the matching "B1" values from
 * the "S1" array.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlotListResponse extends BaseMessage {

	private final String slotsKey = "I1";
	private final String slotCodeKey = "A1";
	private final String weightsKey = "S1";
	private final String weightKey = "B1";
	private final String itemKey = "I1";

	public ArrayList slots;
	public int[] weights;

	@Override
	public int getCode() {
		return 427;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");

			if (data == null) {
				result = true;
			} else {
				// A new list replaces any earlier result on each parse instead of being appended
				// to.
				slots = new ArrayList();

				JSONArray slotList = data.getJSONArray(slotsKey);
				for (int i = 0; slotList != null && i < slotList.length(); i++) {
					JSONObject slotObject = slotList.optJSONObject(i);

					ProfileInfo targetItem = new ProfileInfo();
					targetItem.readExtra(slotObject);
					targetItem.ia02 = slotObject.optInt(slotCodeKey);

					slots.add(targetItem);
				}

				// Weights is sized to slots, and the second loop runs over slots.size(), so the
				// weight object at index i also sets slotIndex on slot i. This means "S1" needs at
				// least as many objects as "I1".
				weights = new int[slots.size()];
				JSONArray weightList = data.getJSONArray(weightsKey);
				for (int i = 0; weightList != null && i < slots.size(); i++) {

					JSONObject weightObject = weightList.optJSONObject(i);
					weights[i] = weightObject.optInt(weightKey);
					((ProfileInfo) slots.get(i)).slotIndex = weightObject.optInt(itemKey);
				}

				result = true;
			}
		}

		return result;
	}

}
