/*
 * Builds parallel slots and weights from "Data". Each object in the "I1" array becomes a
 * ProfileInfo filled by fromJson plus its "A1" code, and the "S1" array gives each slot a "B1"
 * weight and an "I1" slot index.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlotMapResponse extends BaseMessage {

	private final String slotsKey = "I1";
	private final String slotCodeKey = "A1";
	private final String weightsKey = "S1";
	private final String weightKey = "B1";
	private final String itemKey = "I1";

	public ArrayList slots;
	public int[] weights;

	@Override
	public int getCode() {
		return 426;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");

			if (data == null) {
				result = true;
			} else {
				// A fresh list replaces any earlier result on each call.
				slots = new ArrayList();

				JSONArray slotList = data.getJSONArray(slotsKey);
				for (int i = 0; slotList != null && i < slotList.length(); i++) {
					JSONObject slotObject = slotList.optJSONObject(i);

					ProfileInfo targetItem = new ProfileInfo();
					targetItem.fromJson(slotObject);
					targetItem.ia02 = slotObject.optInt(slotCodeKey);

					slots.add(targetItem);
				}

				// The second loop is bounded by slots.size(), not by the length of "S1", so weight
				// i belongs to slot i. For example, three slots need at least three weight
				// objects.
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
