package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

import kr.co.melrelor.eos.util.Logger;

/**
 * Base of every request packet: {"MSG":{"HeadCode":code,"Data":{...}}}, as the response classes
 * read it back. build, serialize and toRequestString all give that text.
 */
public abstract class BasePacket {

	protected abstract int getCode();

	protected abstract JSONObject toJson(JSONObject object) throws JSONException;

	public String build() {
		JSONObject msg = new JSONObject();
		try {
			msg.put("HeadCode", getCode());
			msg.put("Data", toJson(new JSONObject()));
			return new JSONObject().put("MSG", msg).toString();
		} catch (JSONException e) {
			Logger.error(this, e.toString());
			return null;
		}
	}

	public String serialize() {
		return build();
	}

	public String toRequestString() {
		return build();
	}
}
