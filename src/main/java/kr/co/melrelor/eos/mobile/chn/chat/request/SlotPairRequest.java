/*
 * Builds the code 407 request, sending two ints, slot under "S1" and bonus under "B1", in that
 * order.
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

public class SlotPairRequest extends BasePacket {
	private int slot;
	private final String slotKey = "S1";

	private int bonus;
	private final String bonusKey = "B1";

	public SlotPairRequest(int slot, int bonus) {
		this.slot = slot;
		this.bonus = bonus;
	}

	@Override
	protected int getCode() { return 407; }

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		// Neither value is range-checked; any int, including a negative one, goes out as given.
		object.put(slotKey, slot);
		object.put(bonusKey, bonus);

		return object;
	}

}
