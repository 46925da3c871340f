/*
 * Writes the name and message, then one entry per SelectedItem in the top-level R1 array, and
 * BasePacket.build adds HeadCode 728.
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.model.ItemVariant;
import kr.co.melrelor.eos.mobile.chn.model.SelectedItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request with code 728 asking the character named under T1 for the listed items, with the
 * message under M1, answered by CommonMessage (729). The entries are written as RouteRequest
 * writes them.
 */
public class GiveItemRequest extends BasePacket {

	private String name;
	private final String nameKey = "T1";
	private String message;
	private final String messageKey = "M1";
	private ArrayList items;
	private final String itemsKey = "R1";
	private final String amountKey = "A1";
	/**
	 * quantityKey and itemsKey are both R1 but go into different objects: R1 inside each entry
	 * holds the quantity, and R1 at the top holds the array.
	 */
	private final String quantityKey = "R1";
	private final String levelKey = "S1";

	public GiveItemRequest(String name, String message, ArrayList items) {
		this.name = name;
		this.message = message;
		this.items = items;
	}

	@Override
	protected int getCode() {
		return 728;
	}

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		object.put(nameKey, name);
		object.put(messageKey, message);

		JSONArray list = new JSONArray();
		for (Object item : items) {
			// An element that is not a SelectedItem throws ClassCastException, and an empty list
			// sends an empty R1 array.
			SelectedItem selectedItem = (SelectedItem) item;
			JSONObject entry = new JSONObject();
			entry.put(amountKey, selectedItem.count);
			entry.put(quantityKey, selectedItem.quantity);
			// The level comes from the option picked by index, which must lie within options or
			// get throws.
			entry.put(levelKey, ((ItemVariant) selectedItem.options.get(selectedItem.index)).level);
			list.put(entry);
		}
		object.put(itemsKey, list);

		return object;
	}
}
