package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONObject;

/**
 * Code-only request 120 for the achievement list, answered by AttachmentListResponse (121).
 */
public class ImageRequest extends BasePacket {

	@Override
	protected int getCode() {
		return 120;
	}

	@Override
	protected JSONObject toJson(JSONObject object) {
		return object;
	}
}
