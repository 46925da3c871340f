/*
 * Fetches the item list over the shared SocketClient, possibly across several packets, and
 * rebuilds UserDataManager's group list from it. It replaces the base class's wait loop with its
 * own 20-second loop and keeps its own succeeded and waiting flags. onReceive sets those flags
 * when the collected count reaches the reported total or when a packet fails to decode.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.SocketClient;
import kr.co.melrelor.eos.mobile.chn.response.InventoryRequest;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ItemBase;
import kr.co.melrelor.eos.util.Logger;

import org.json.JSONObject;

public class InventoryTask extends BaseNetworkTask {
	private InventoryRequest inventoryRequest;
	/**
	 * Hides the base class's flags of the same role. The loop and onSuccess read these, while the
	 * base class's connection and cancel handling write only its own.
	 */
	private volatile boolean succeeded = false;
	private volatile boolean waiting = true;
	private Context context;
	private SocketClient socketClient;
	private final int timeoutMs = 20000;
	private volatile int elapsed = 0;
	private final Object elapsedLock = new Object();

	public InventoryTask(Context context) {
		super(context);
		this.context = context;
		inventoryRequest = new InventoryRequest();
		setResultCode(inventoryRequest.getCode());
		// The list starts empty for each task because onReceive appends across packets and
		// compares the total size.
		UserDataManager.getInstance().setGroupList(new ArrayList<ItemBase>());
	}

	@Override
	protected Boolean runRequest(String... requests) {
		if (requests.length != 0) {
			synchronized (socketClient) {
				elapsed = 0;
				Logger.error(this, "doInBackground:whilestart");
				socketClient.send(requests[0], this);
				// Each pass adds 100 ms, so with no reply the loop ends after 200 passes; an
				// interrupt is printed and the loop keeps going.
				while (waiting && elapsed < timeoutMs) {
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
	protected ProgressDialog createProgressDialog() {
		return ProgressDialog.show(context, "", context.getString(R.string.login_connectcontent));
	}

	@Override
	protected boolean onSuccess(JSONObject response) {
		// Reports the request to the callback only if the flag is still set; otherwise the
		// callback's onOpen runs.
		if (succeeded) {
			if (callback != null) {
				callback.onUpdate(inventoryRequest);
			}
		} else {
			if (callback != null) {
				callback.onOpen();
			}
		}
		return true;
	}

	@Override
	protected boolean onFailure(Exception error, String... errorMessages) {
		if (callback != null) {
			callback.onOpen();
		}
		return false;
	}

	@Override
	public void onReceive(JSONObject packet) {

		if (inventoryRequest.dispatch(packet)) {
			synchronized (elapsedLock) {
				// Resets the counter to 20000 / 200 = 100 ms, giving the next packet almost the
				// full window again.
				elapsed = timeoutMs / 200;
			}
			// Three passes order the list: items with min 2 first, then those that are neither 1
			// nor 2, then min 1. For example, mins 1, 3, 2 become 2, 3, 1.
			for (int count = 0; count < inventoryRequest.items.size(); count++) {
				ItemBase item = (ItemBase) inventoryRequest.items.get(count);
				if (item.min == 2) {
					UserDataManager.getInstance().getGroupList().add(item);
				}
			}
			for (int count = 0; count < inventoryRequest.items.size(); count++) {
				ItemBase item = (ItemBase) inventoryRequest.items.get(count);
				if (item.min != 1 && item.min != 2) {
					UserDataManager.getInstance().getGroupList().add(item);
				}
			}
			for (int count = 0; count < inventoryRequest.items.size(); count++) {
				ItemBase item = (ItemBase) inventoryRequest.items.get(count);
				if (item.min == 1) {
					UserDataManager.getInstance().getGroupList().add(item);
				}
			}
			// Items from earlier packets are in the list too, so success waits until all packets
			// together reach totalCount; a shorter batch leaves the loop waiting.
			if (inventoryRequest.totalCount == UserDataManager.getInstance().getGroupList().size()) {
				succeeded = true;
				waiting = false;
			}
		} else {

			// A packet that does not decode ends the wait as a failure.
			succeeded = false;
			waiting = false;
		}
	}

	@Override
	protected void onPreExecute() {
		// super.onPreExecute is not called. Locking and waiting use socketClient and this class's own
		// flags.
		progressDialog = createProgressDialog();

		socketClient = SocketClient.getInstance();
		socketClient.setConnectionListener(this);
	}

}
