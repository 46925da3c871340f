package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request with code 300 for one page of the mail list under P1, answered by CharacterListMessage
 * (301).
 */
public class PageRequest extends BasePacket {

	private int page;
	private final String pageKey = "P1";

	public PageRequest(int page) {
		this.page = page;
	}

	@Override
	protected int getCode() {
		return 300;
	}

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		object.put(pageKey, page);

		return object;
	}
}
