package kr.co.melrelor.eos.mobile.chn.response;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.model.ItemBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply 203 to EmptyRequest202: the friend list. T1 is the number of friends in all packets, F1
 * the friends of this packet, each with name N1, state S1 (1 is offline), job J1, level L1,
 * account id A1, guild G1 and the time of the last logout R1. items holds only the last packet's
 * friends, since InventoryTask gathers them.
 */
public class InventoryRequest extends BaseMessage {

	private final String totalCountKey = "T1";
	private final String friendsKey = "F1";
	private final String nameKey = "N1";
	private final String stateKey = "S1";
	private final String jobKey = "J1";
	private final String levelKey = "L1";
	private final String accountKey = "A1";
	private final String guildKey = "G1";
	private final String logoutKey = "R1";

	public int totalCount;
	public ArrayList items = new ArrayList();

	@Override
	public int getCode() {
		return 203;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");

			totalCount = data.getInt(totalCountKey);
			items.clear();
			JSONArray list = data.optJSONArray(friendsKey);
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject entry = list.getJSONObject(i);
				ItemBase friend = new ItemBase();
				friend.code = entry.getString(nameKey);
				friend.min = entry.optInt(stateKey);
				friend.max = entry.optInt(jobKey);
				friend.steps = entry.optInt(levelKey);
				friend.label = entry.optString(accountKey);
				friend.iconName = entry.optString(guildKey);
				friend.rank = entry.optInt(logoutKey);
				items.add(friend);
			}

			result = true;
		}

		return result;
	}
}
