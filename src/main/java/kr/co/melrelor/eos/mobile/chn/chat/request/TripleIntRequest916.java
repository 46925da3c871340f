/*
 * Builds the code 916 request from three ints written as "R1", "B1" and "I1", matching the
 * constructor's argument order.
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

public class TripleIntRequest916 extends BasePacket {

    private int route;
    private final String routeKey = "R1";
    private int b1;
    private final String b1Key = "B1";
    private int item;
    private final String itemKey = "I1";

	public TripleIntRequest916(int route, int b1, int item) {
		this.route = route;
		this.b1 = b1;
		this.item = item;
	}

	@Override
	protected int getCode() {
		return 916;
	}

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
        // No value is omitted or checked, so zeros and negatives go out as given.
        object.put(routeKey, route);
        object.put(b1Key, b1);
        object.put(itemKey, item);
		return object;
	}

}
