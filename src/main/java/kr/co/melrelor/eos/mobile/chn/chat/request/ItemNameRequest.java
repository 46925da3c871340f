package kr.co.melrelor.eos.mobile.chn.chat.request;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request with code 424 asking the names of the item ids listed under I1, answered by
 * ItemListResponse (425).
 */
public class ItemNameRequest extends BasePacket {

	private List<Integer> ids;
	private final String idsKey = "I1";

	public ItemNameRequest(List<Integer> ids) {
		this.ids = ids;
	}

	@Override
	protected int getCode() {
		return 424;
	}

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		JSONArray list = new JSONArray();
		for (Integer id : ids) {
			list.put(id.intValue());
		}
		object.put(idsKey, list);

		return object;
	}
}
