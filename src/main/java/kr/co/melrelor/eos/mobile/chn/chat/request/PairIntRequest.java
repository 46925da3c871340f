/*
 * Builds the code 422 request, sending the two ints given at construction as "P1" and "A1" in the
 * JSON body.
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

public class PairIntRequest extends BasePacket {

	private int page;
	private final String pageKey = "P1";
	private int amount;
	private final String amountKey = "A1";

	public PairIntRequest(int page, int amount) {
		this.page = page;
		this.amount = amount;
	}

	@Override
	protected int getCode() { return 422; }

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		// Both values are always written, including zero or negative ones.
		object.put(pageKey, page);
		object.put(amountKey, amount);

		return object;
	}
}
