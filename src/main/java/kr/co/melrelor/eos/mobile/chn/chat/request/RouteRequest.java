/*
 * Builds the code 718 request with a title and mode string, an optional number, and an array of
 * selected items under "R1". Each array entry holds the item's count as "A1", its quantity as
 * "R1", and the level of its chosen option as "S1".
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.model.ItemVariant;
import kr.co.melrelor.eos.mobile.chn.model.SelectedItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteRequest extends BasePacket {

    private String title;
    private final String titleKey = "T1";
    private String mode;
    private final String mode1Key = "M1";
    /**
     * -1 means no number, so toJson leaves out "N1"; any other value, such as 42, is sent as
     * "N1":42.
     */
    private long number = -1;
    /**
     * The constructor replaces this default with the caller's list, so passing null makes the loop
     * in toJson throw NullPointerException.
     */
    private ArrayList routes = new ArrayList();
    private final String routeKey = "R1";
    private final String amountKey = "A1";
    private final String routeKey2 = "R1";
    private final String slotKey = "S1";
    private final String nameKey = "N1";

    public RouteRequest(String title, String mode, long number, ArrayList items) {
        this.title = title;
        this.mode = mode;
        this.number = number;
        this.routes = items;
    }

	@Override
	protected int getCode() { return 718; }

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
        object.put(titleKey, title);
        object.put(mode1Key, mode);

		if (this.number != -1) {
            object.put(nameKey, number);
		}
        JSONArray list = new JSONArray();
		for (Object item : routes) {
            JSONObject route = new JSONObject();
			// Each element must be a SelectedItem whose options hold an ItemVariant at its index,
			// or the casts throw ClassCastException.
			SelectedItem selectedItem = (SelectedItem)item;
            route.put(amountKey, selectedItem.count);
            route.put(routeKey, selectedItem.quantity);
            route.put(slotKey, ((ItemVariant)selectedItem.options.get(selectedItem.index)).level);
			list.put(route);
		}
        object.put(routeKey2, list);

		return object;
	}

}
