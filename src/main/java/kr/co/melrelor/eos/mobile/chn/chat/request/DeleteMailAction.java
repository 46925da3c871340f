package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request with code 308 deleting the mail whose id goes under M1, answered by SlotMessage (309).
 */
public class DeleteMailAction extends BasePacket {

	private int mailId;
	private final String mailIdKey = "M1";

	public DeleteMailAction(int mailId) {
		this.mailId = mailId;
	}

	@Override
	protected int getCode() {
		return 308;
	}

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		object.put(mailIdKey, mailId);

		return object;
	}
}
