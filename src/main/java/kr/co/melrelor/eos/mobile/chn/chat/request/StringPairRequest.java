/*
 * Builds the code 3 request with two strings, amount under "A1" and page under "P1".
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

public class StringPairRequest extends BasePacket {

	private String amount;
	private final String amountKey = "A1";
	private String page;
	private final String pageKey = "P1";

	public StringPairRequest(String amount, String page) {
		this.amount = amount;
		this.page = page;
	}

	@Override
	protected int getCode() { return 3; }

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		// Both strings are sent as given, with no trimming or validation.
		object.put(amountKey, amount);
		object.put(pageKey, page);

		return object;
	}
}
