/*
 * Runs a request with no progress dialog and no failure callback. On success it reports onUpdate
 * with a null response when a packet arrived, and onOpen when the packet is null.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import android.app.ProgressDialog;
import android.content.Context;

import org.json.JSONObject;

public class SilentTask extends BaseNetworkTask {
	public SilentTask(Context context) {
		super(context);
	}

	@Override
	protected boolean onFailure(Exception e, String... params) {
		return false;
	}

	@Override
	protected ProgressDialog createProgressDialog() {
		return null;
	}

	@Override
	protected boolean onSuccess(JSONObject aPacket) {
		if (callback != null) {
			if (aPacket != null) {
				callback.onUpdate(null);
			} else {
				callback.onOpen();
			}
		}
		return true;
	}
}
