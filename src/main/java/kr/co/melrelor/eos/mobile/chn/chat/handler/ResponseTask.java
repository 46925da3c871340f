/*
 * Sends a request string and waits up to 20000 ms for replies parsed into the response object
 * given to the constructor. Once the reply is complete it reports onUpdate, and otherwise onOpen.
 * onReceive casts that response to ItemListResponse3, so callers must pass that type or the first
 * good packet throws ClassCastException. onPreExecute must run before runRequest, because it sets
 * the socket client that the loop locks on and registers this task for replies.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import android.app.ProgressDialog;
import android.content.Context;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.SocketClient;
import kr.co.melrelor.eos.mobile.chn.response.BaseMessage;
import kr.co.melrelor.eos.mobile.chn.response.ItemListResponse3;
import kr.co.melrelor.eos.util.Logger;

import org.json.JSONObject;

public class ResponseTask extends BaseNetworkTask {
	private Context context;
	private BaseMessage response;
	private SocketClient socketClient;
	private final int timeoutMs = 20000;
	private final int checkIntervalMs = 10000;
	private final Object elapsedLock = new Object();
	private volatile int elapsed = 0;
	private volatile boolean waiting = true;
	private volatile boolean succeeded = false;

	public ResponseTask(Context context, BaseMessage response) {
		super(context);
		this.context = context;
		this.response = response;
		setResultCode(response.getCode());
	}

	@Override
	protected Boolean runRequest(String... params) {
		if (params.length != 0) {
			synchronized (socketClient) {
				elapsed = 0;
				Logger.error(this, "doInBackground:whilestart");
				while (waiting && elapsed < timeoutMs) {
					// Sends at 0 ms and again at 10000 ms without a reply. Holding the socket
					// client's monitor makes other tasks that lock it wait their turn.
					if (elapsed % checkIntervalMs == 0) {
						socketClient.send(params[0], this);
					}
					try {
						Thread.sleep(100);
						synchronized (elapsedLock) {
							elapsed += 100;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				Logger.error(this, "doInBackground:whileend");
			}
		}
		return succeeded;
	}

	@Override
	public void onReceive(JSONObject packet) {
		if (response.dispatch(packet)) {
			synchronized (elapsedLock) {
				// Restarting at 100 instead of 0 avoids an immediate resend on the next check and
				// leaves 19900 ms for the rest of the reply.
				elapsed = 100;
			}
			ItemListResponse3 itemRemove = (ItemListResponse3) response;
			// A reply whose count does not yet match the items held keeps the loop waiting for
			// more packets.
			if (itemRemove.count == itemRemove.getItems().size()) {
				succeeded = true;
				waiting = false;
			}
		} else {
			succeeded = false;
			waiting = false;
		}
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
		if (succeeded) {
			if (callback != null) {
				callback.onUpdate(response);
			}
		} else {
			if (callback != null) {
				callback.onOpen();
			}
		}
		return true;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = createProgressDialog();
		socketClient = SocketClient.getInstance();
		socketClient.setConnectionListener(this);
	}
}
