package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request with code 411 buying back the sold item I1 into inventory T1, bag B1 and slot S1,
 * answered by ResultMessage (412).
 */
public class PurchaseRequest extends BasePacket {

	private double item;
	private final String itemKey = "I1";
	private int type;
	private final String typeKey = "T1";
	private int bag;
	private final String bagKey = "B1";
	private int slot;
	private final String slotKey = "S1";

	public PurchaseRequest(double item, int type, int bag, int slot) {
		this.item = item;
		this.type = type;
		this.bag = bag;
		this.slot = slot;
	}

	@Override
	protected int getCode() {
		return 411;
	}

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		object.put(itemKey, item);
		object.put(typeKey, type);
		object.put(bagKey, bag);
		object.put(slotKey, slot);

		return object;
	}
}
