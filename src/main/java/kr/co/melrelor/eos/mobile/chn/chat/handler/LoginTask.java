/*
 * Sends a request line over the shared socket and polls every 100 ms until one of three things
 * happens: an ItemListResponse3 reply reports all its items, a reply fails to parse, or the wait
 * runs out. onPreExecute must run first, because it fetches the socket client and registers this
 * task as its connection listener. onReceive is then called for replies and sets the volatile
 * flags that end the loop in runRequest. onSuccess looks only at loginSucceeded.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import android.app.ProgressDialog;
import android.content.Context;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.SocketClient;
import kr.co.melrelor.eos.mobile.chn.response.ItemListResponse3;
import kr.co.melrelor.eos.util.Logger;

import org.json.JSONObject;

public class LoginTask extends BaseNetworkTask {
	private Context context;
	private ItemListResponse3 request;
	private SocketClient socketClient;
	private final int timeoutMs = 20000;
	private final int checkIntervalMs = 10000;
	private volatile int elapsed = 0;
	private final Object elapsedLock = new Object();
	private volatile boolean waiting = true;
	private volatile boolean loginSucceeded = false;

	public LoginTask(Context context) {
		super(context);
		this.context = context;
		request = new ItemListResponse3();
		setResultCode(request.getCode());
	}

	@Override
	protected Boolean runRequest(String... params) {
		if (params.length != 0) {
			synchronized (socketClient) {
				elapsed = 0;

				Logger.error(this, "doInBackground:whilestart");
				while (waiting && elapsed < timeoutMs) {
					// The request is sent whenever elapsed is a multiple of 10000, so at 0 ms and
					// again at 10000 ms if nothing arrives. The loop gives up at 20000 ms.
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
		return this.loginSucceeded;
	}

	@Override
	public void onReceive(JSONObject packet) {
		if (request.dispatch(packet)) {
			synchronized (elapsedLock) {
				// Resetting to 100 rather than 0 extends the wait without an instant resend. For a
				// reply at 5000 ms, the next send comes 9900 ms later and the timeout 19900 ms
				// later.
				elapsed = 100;
			}
			if (request.count == request.getItems().size()) {
				loginSucceeded = true;
				waiting = false;
			}
		} else {
			loginSucceeded = false;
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
		return ProgressDialog.show(context, "", context.getString(R.string.login_connectcontent));
	}

	@Override
	protected boolean onSuccess(JSONObject aPacket) {
		if (loginSucceeded) {
			if (callback != null) {
				callback.onUpdate(request);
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
