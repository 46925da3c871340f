/*
 * Builds the code 708 request from a raw list of selected items, turning each item into a JSON
 * object in the "S1" array. Each slot carries the item's quantity as "R1", its count as "A1", and
 * the level of the option at its index as "P1".
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.model.ItemVariant;
import kr.co.melrelor.eos.mobile.chn.model.SelectedItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteListRequest extends BasePacket {

    /**
     * toJson casts each element to SelectedItem, so an element of any other type throws
     * ClassCastException.
     */
    private ArrayList routes;
    private final String slotsKey = "S1";
    private final String routeKey = "R1";
    private final String amountKey = "A1";
    private final String pageKey = "P1";

	public RouteListRequest(ArrayList routes) {
		this.routes = routes;
	}

	@Override
	protected int getCode() { return 708; }

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		// A null list leaves out the "S1" key entirely, while an empty list sends an empty array.
		if (this.routes != null) {
            JSONArray slots = new JSONArray();
			for (Object route : routes) {
                JSONObject slot = new JSONObject();
				SelectedItem selectedItem = (SelectedItem) route;

				int count = selectedItem.quantity;
				int level = ((ItemVariant)selectedItem.options.get(selectedItem.index)).level;

                slot.put(routeKey, count);
                slot.put(amountKey, selectedItem.count);
                slot.put(pageKey, level);
				slots.put(slot);
			}
            object.put(slotsKey, slots);
		} else {
			return object;
		}

		return object;
	}

}
