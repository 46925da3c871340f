/*
 * Listens for the reply to a CountMessage request and decodes it into that same message object. On
 * success it posts a CountUiRunnable to the UI thread of the owner's Activity. Exceptions,
 * including a context that is not an Activity, are printed and dropped.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import android.app.Activity;

import kr.co.melrelor.eos.mobile.chn.chat.PacketListener;
import kr.co.melrelor.eos.mobile.chn.response.CountMessage;

import org.json.JSONObject;

class CountResponseHandler implements PacketListener {
	final GameLoader owner;

	private final CountMessage dataRequest;

	CountResponseHandler(GameLoader owner, CountMessage dataRequest) {
		this.owner = owner;
		this.dataRequest = dataRequest;
	}

	@Override
	public int getHeadCode() {
		return dataRequest.getCode();
	}

	@Override
	public void onReceive(JSONObject response) {
		try {
			if (dataRequest.dispatch(response)) {
				((Activity) owner.context).runOnUiThread(new CountUiRunnable(this, dataRequest));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
