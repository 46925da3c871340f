/*
 * Sends a request and collects a reply that arrives in two phases. The first packet is parsed into
 * characterData. Each later packet is parsed by a fresh CharacterSlotResponse built on
 * characterData's item list. The wait in runRequest ends when a slot packet's count equals that
 * list's size, when any packet fails to parse, or when 20000 ms pass without a reply. onReceive,
 * reached after onPreExecute registers this task with the socket client, sets the flags that stop
 * the loop. onSuccess reports characterData on success and onOpen otherwise.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import android.app.ProgressDialog;
import android.content.Context;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.SocketClient;
import kr.co.melrelor.eos.mobile.chn.response.CharacterData;
import kr.co.melrelor.eos.mobile.chn.response.CharacterSlotResponse;
import kr.co.melrelor.eos.util.Logger;

import org.json.JSONObject;

public class ProductListTask extends BaseNetworkTask {
	private Context context;
	private CharacterData characterData;
	private SocketClient socketClient;
	private final int timeoutMs = 20000;
	private final int checkIntervalMs = 10000;
	private final Object elapsedLock = new Object();
	private volatile int elapsed = 0;
	private volatile boolean waiting = true;
	private volatile boolean succeeded = false;
	/**
	 * Switches onReceive from header parsing to slot parsing after the first good packet. Nothing
	 * here resets it, so one instance serves one request.
	 */
	private boolean headerReceived = false;

	public ProductListTask(Context context) {
		super(context);
		this.context = context;
		characterData = new CharacterData();
		setResultCode(characterData.getCode());
	}

	@Override
	protected Boolean runRequest(String... params) {
		if (params.length != 0) {
			synchronized (socketClient) {
				elapsed = 0;
				Logger.error(this, "doInBackground:whilestart");
				while (waiting && elapsed < timeoutMs) {
					// Sends at 0 ms and at 10000 ms of silence. Every good packet pulls elapsed
					// back to 100, so the next send and the timeout move later with it.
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
		if (!headerReceived) {
			if (characterData.dispatch(packet)) {
				headerReceived = true;
				synchronized (elapsedLock) {
					// Restarting at 100 rather than 0 keeps the next check from resending at once,
					// while giving the slot packets another 19900 ms.
					elapsed = 100;
				}
			} else {
				succeeded = false;
				waiting = false;
			}
		} else {
			CharacterSlotResponse slotResp = new CharacterSlotResponse(
					characterData.getItemList());
			if (slotResp.dispatch(packet)) {
				synchronized (elapsedLock) {
					elapsed = 100;
				}
				// A slot packet whose count does not yet match the list size keeps the loop
				// waiting for further slot packets.
				if (slotResp.count == characterData.getItemList().size()) {
					succeeded = true;
					waiting = false;
				}
			} else {
				succeeded = false;
				waiting = false;
			}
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
				callback.onUpdate(characterData);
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
