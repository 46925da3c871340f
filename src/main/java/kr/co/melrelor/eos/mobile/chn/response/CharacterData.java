package kr.co.melrelor.eos.mobile.chn.response;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.model.ShopState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply 209 to StringRequest208: another character's state, read with ServerInfoRequest's keys,
 * its server's name under W1, and its equipped items under I1, each read by ProfileInfo.fromJson.
 * The items' slot details follow in CharacterSlotResponse packets.
 */
public class CharacterData extends BaseMessage {

	private final String itemsKey = "I1";
	private final String serverKey = "W1";

	private ShopState profile = new ShopState();
	private ArrayList itemList = new ArrayList();

	@Override
	public int getCode() {
		return 209;
	}

	public ShopState getProfile() {
		return profile;
	}

	public ArrayList getItemList() {
		return itemList;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");
			new ServerInfoRequest(profile).fill(data);
			profile.text = data.optString(serverKey);

			JSONArray list = data.optJSONArray(itemsKey);
			for (int i = 0; list != null && i < list.length(); i++) {
				ProfileInfo item = new ProfileInfo();
				item.fromJson(list.getJSONObject(i));
				itemList.add(item);
			}

			result = true;
		}

		return result;
	}
}
