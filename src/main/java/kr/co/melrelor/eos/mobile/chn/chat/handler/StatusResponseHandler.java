/*
 * Listens for the TimeResponse reply and decodes it into the request object. On success it posts a
 * StatusUiRunnable to the owner Activity's UI thread. Exceptions, including a non-Activity
 * context, are printed and dropped.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import android.app.Activity;

import kr.co.melrelor.eos.mobile.chn.chat.PacketListener;
import kr.co.melrelor.eos.mobile.chn.response.TimeResponse;

import org.json.JSONObject;

class StatusResponseHandler implements PacketListener {
	final GameLoader owner;

	private final TimeResponse statusRequest;

	StatusResponseHandler(GameLoader owner, TimeResponse statusRequest) {
		this.owner = owner;
		this.statusRequest = statusRequest;
	}

	@Override
	public int getHeadCode() {
		return statusRequest.getCode();
	}

	@Override
	public void onReceive(JSONObject packet) {
		try {
			if (statusRequest.dispatch(packet)) {
				((Activity) owner.context).runOnUiThread(new StatusUiRunnable(this, statusRequest));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
