package kr.co.melrelor.eos.mobile.chn.response;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Packet 224, one per item of a CharacterData reply (SocketClient hands it to the 209 listener).
 * C1 is the item's position in the list, counted from 1, and the rest of Data is that item's
 * slot detail, read by ProfileInfo.readExtra. count is that position, so the last packet brings it
 * to the list size.
 */
public class CharacterSlotResponse extends BaseMessage {

	private final String countKey = "C1";

	private ArrayList items;
	public int count;

	public CharacterSlotResponse(ArrayList items) {
		this.items = items;
	}

	@Override
	public int getCode() {
		return 224;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");

			count = data.getInt(countKey);
			// A position outside the list throws and fails the dispatch.
			((ProfileInfo) items.get(count - 1)).readExtra(data);

			result = true;
		}

		return result;
	}
}
