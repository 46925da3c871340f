/*
 * Sends a login request over the shared socket and acts on the LoginResponse reply. A result of 0
 * reports onUpdate. Any other result reports onError, and an unparsable reply reports onOpen; both
 * of these cases also disconnect the socket. A connection failure reports onOpen, and cancelling
 * the task disconnects as well.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import android.app.ProgressDialog;
import android.content.Context;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.SocketClient;
import kr.co.melrelor.eos.mobile.chn.response.BaseMessage;
import kr.co.melrelor.eos.mobile.chn.response.LoginResponse;

import org.json.JSONObject;

public class ChainTask extends BaseNetworkTask {
	private Context context;
	private BaseMessage response;

	public ChainTask(Context context) {
		super(context);
		this.context = context;
		response = new LoginResponse();
		setResultCode(response.getCode());
	}

	@Override
	protected boolean onFailure(Exception e, String... params) {
		if (callback != null) {
			callback.onOpen();
		}
		return false;
	}

	@Override
	protected ProgressDialog createProgressDialog() {
		return ProgressDialog.show(context, "", context
				.getString(R.string.login_connectcontent));
	}

	@Override
	protected boolean onSuccess(JSONObject aPacket) {
		// A null packet falls through with no callback at all and still returns true.
		if (aPacket != null) {
			LoginResponse resp = (LoginResponse) response;
			if (resp.dispatch(aPacket)) {
				if (resp.result == 0) {
					if (callback != null) {
						callback.onUpdate(resp);
					}
				} else {
					if (callback != null) {
						callback.onError(resp);
					}
					SocketClient.getInstance().disconnect();
				}
			} else {
				if (callback != null) {
					callback.onOpen();
				}
				SocketClient.getInstance().disconnect();
			}
		}
		return true;
	}

	public void cancelTask() {
		// This changes only the two inherited flags and does not disconnect the socket, unlike
		// onCancelled.
		succeeded = true;
		connecting = false;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		SocketClient.getInstance().disconnect();
	}
}
