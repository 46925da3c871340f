/*
 * Listens for the FeatureRequest reply and decodes it into the request object. When decoding
 * succeeds, it hands the request to a FeatureUiRunnable on the owner Activity's UI thread. Any
 * exception is printed and swallowed.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import android.app.Activity;

import kr.co.melrelor.eos.mobile.chn.chat.PacketListener;
import kr.co.melrelor.eos.mobile.chn.response.FeatureRequest;

import org.json.JSONObject;

class FeatureResponseHandler implements PacketListener {
	final GameLoader owner;

	private final FeatureRequest request;

	FeatureResponseHandler(GameLoader owner, FeatureRequest request) {
		this.owner = owner;
		this.request = request;
	}

	@Override
	public int getHeadCode() {
		return request.getCode();
	}

	@Override
	public void onReceive(JSONObject packet) {
		try {
			if (request.dispatch(packet)) {
				((Activity) owner.context).runOnUiThread(new FeatureUiRunnable(this, request));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
