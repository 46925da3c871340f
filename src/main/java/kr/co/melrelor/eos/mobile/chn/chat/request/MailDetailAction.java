package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request with code 302 for the mail whose id goes under M1, answered by ProfileMessage (303).
 */
public class MailDetailAction extends BasePacket {

	private int mailId;
	private final String mailIdKey = "M1";

	public MailDetailAction(int mailId) {
		this.mailId = mailId;
	}

	@Override
	protected int getCode() {
		return 302;
	}

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		object.put(mailIdKey, mailId);

		return object;
	}
}
