/*
 * Writes a stack split as seven integer fields of the Data object, and BasePacket.build wraps them
 * with HeadCode 409. The source and the target each take three values, and all seven are written
 * exactly as given.
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request with code 409 splitting amount A1 off the stack at S1 (inventory), S2 (bag), S3 (slot)
 * into T1, T2, T3, answered by FlagResponse (410).
 */
public class DivideRequest extends BasePacket {

	private int fromType;
	private final String fromTypeKey = "S1";
	private int fromBag;
	private final String fromBagKey = "S2";
	private int fromSlot;
	private final String fromSlotKey = "S3";
	private int toType;
	private final String toTypeKey = "T1";
	private int toBag;
	private final String toBagKey = "T2";
	private int toSlot;
	private final String toSlotKey = "T3";
	private int amount;
	private final String amountKey = "A1";

	/**
	 * The arguments follow the key order: source type, bag and slot, then target type, bag and
	 * slot, then amount. Swapping two ints still compiles but sends a different split.
	 */
	public DivideRequest(int fromType, int fromBag, int fromSlot, int toType, int toBag, int toSlot,
			int amount) {
		this.fromType = fromType;
		this.fromBag = fromBag;
		this.fromSlot = fromSlot;
		this.toType = toType;
		this.toBag = toBag;
		this.toSlot = toSlot;
		this.amount = amount;
	}

	@Override
	protected int getCode() {
		return 409;
	}

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		object.put(fromTypeKey, fromType);
		object.put(fromBagKey, fromBag);
		object.put(fromSlotKey, fromSlot);
		object.put(toTypeKey, toType);
		object.put(toBagKey, toBag);
		object.put(toSlotKey, toSlot);
		object.put(amountKey, amount);

		return object;
	}
}
