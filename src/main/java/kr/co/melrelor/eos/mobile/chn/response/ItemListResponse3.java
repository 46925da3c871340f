package kr.co.melrelor.eos.mobile.chn.response;

import java.util.ArrayList;
import java.util.List;

import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply 403 to HeartbeatRequest: the items of one bag. C1 is the bag's item count and I1 the items
 * of this packet, each read by ProfileInfo.fromJson. A bag may come in several packets, and items
 * collects them all until their number reaches count.
 */
public class ItemListResponse3 extends BaseMessage {

	private final String countKey = "C1";
	private final String itemsKey = "I1";

	public int count;
	private ArrayList items = new ArrayList();

	@Override
	public int getCode() {
		return 403;
	}

	public List<Object> getItems() {
		return items;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			JSONObject data = new JSONObject(json).getJSONObject("Data");

			count = data.getInt(countKey);
			JSONArray list = data.optJSONArray(itemsKey);
			for (int i = 0; list != null && i < list.length(); i++) {
				ProfileInfo item = new ProfileInfo();
				item.fromJson(list.getJSONObject(i));
				items.add(item);
			}

			result = true;
		}

		return result;
	}
}
