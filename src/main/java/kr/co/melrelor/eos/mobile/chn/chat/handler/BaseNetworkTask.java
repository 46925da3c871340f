/*
 * Runs one request over the shared SocketClient on an AsyncTask and turns the reply into a success
 * or failure callback. onPreExecute builds the subclass's progress dialog and registers the task
 * as the client's connection listener. runRequest then sends the first string and polls until
 * onReceive or a connection change clears connecting, or until 60 seconds pass. onPostExecute
 * hands the outcome to handleResult, which dismisses the dialog and calls the subclass's onSuccess
 * or onFailure, showing a default toast when the hook returns false.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.ConnectionListener;
import kr.co.melrelor.eos.mobile.chn.chat.PacketListener;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.chat.SocketClient;
import kr.co.melrelor.eos.util.Logger;

import org.json.JSONObject;

public abstract class BaseNetworkTask extends AsyncTask implements ConnectionListener, PacketListener {
	protected ResultCallback callback;
	private SocketClient manager;
	private JSONObject response;
	private Exception error;
	private String[] errorMessages;
	/**
	 * Written by the packet and connection callbacks and read by the polling loop on the
	 * background thread, hence volatile; true means the task is still waiting for a reply.
	 */
	protected volatile boolean connecting = true;
	protected volatile boolean succeeded = false;
	/**
	 * Stays -1 until a subclass passes its message code to setResultCode; getHeadCode reports it.
	 */
	private int resultCode = -1;
	private long startTime;
	private boolean finishOnFailure = true;
	private Context context;
	protected ProgressDialog progressDialog;

	public BaseNetworkTask(Context context) {
		this.context = context;
	}

	@Override
	public int getHeadCode() {
		return resultCode;
	}

	@Override
	protected Object doInBackground(Object... args) {
		// Callers pass either a String[] or single strings, which a raw AsyncTask packs into an Object[].
		return runRequest(java.util.Arrays.copyOf(args, args.length, String[].class));
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Clears both flags so a loop still polling stops at its next 100 ms check and the task
		// counts as failed.
		succeeded = false;
		connecting = false;

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Only requests[0] is sent; an empty array skips sending and returns the current succeeded
	 * value.
	 */
	protected Boolean runRequest(String... requests) {
		if (requests.length != 0) {
			// Locks the shared client so tasks on different threads send and wait one at a time;
			// manager is set in onPreExecute, which must run first.
			synchronized (manager) {
				startTime = System.currentTimeMillis();
				Logger.error(this, "doInBackground:whilestart");
				manager.send(requests[0], this);

				while (connecting) {
					// With 100 ms sleeps this allows about 600 checks before giving up with
					// succeeded still false.
					if (System.currentTimeMillis() - startTime >= 60000) {
						break;
					} else {
						try {
							// An interrupt also ends the wait, and the interrupt status is kept.
							Thread.sleep(100);
						} catch (InterruptedException e) {
							Thread.currentThread().interrupt();
							break;
						}
					}
				}
				Logger.error(this, "doInBackground:whileend");
			}
		}
		return succeeded;
	}

	@Override
	protected void onPostExecute(Object result) {
		// The cast holds because doInBackground returns runRequest's Boolean.
		handleResult((Boolean) result);
	}

	public void setResultCode(int code) {
		this.resultCode = code;
	}

	protected void handleResult(Boolean success) {
		super.onPostExecute(success);

		// The dialog is null for subclasses that return none from createProgressDialog, and
		// dismissing is skipped for a finishing Activity.
		if (progressDialog != null && progressDialog.isShowing()) {
			if (context instanceof Activity) {
				if (!((Activity) context).isFinishing()) {
					progressDialog.dismiss();
				}
			} else {
				progressDialog.dismiss();
			}
		}

		// A hook returning true has reported the outcome itself; false falls back to a generic
		// toast.
		if (success) {
			final boolean handled = onSuccess(response);

			if (!handled) {
				Toast.makeText(context, R.string.st_reciveok_message, Toast.LENGTH_LONG).show();
			}
		} else {
			final boolean handled = onFailure(error, errorMessages);

			if (!handled) {
				Toast.makeText(context, R.string.login_reciveerror, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onProgressUpdate(Object... progress) {
		// The cast works because every publishProgress call here passes a String[] as the varargs
		// array itself.
		updateProgress((String[]) progress);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = createProgressDialog();

		manager = SocketClient.getInstance();
		manager.setConnectionListener(this);
	}

	protected abstract ProgressDialog createProgressDialog();

	protected void updateProgress(String... messages) {
		if (progressDialog != null && messages.length > 0) {
			progressDialog.setMessage(messages[0]);
		}
	}

	public void setCallback(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onReceive(JSONObject packet) {
		response = packet;
		// succeeded is written before connecting so the loop, once it sees the wait end, also
		// reads the new true value.
		succeeded = true;
		connecting = false;
	}

	protected abstract boolean onSuccess(JSONObject response);

	protected abstract boolean onFailure(Exception error, String... errorMessages);

	public void setFinishOnFailure(boolean finishOnFailure) {
		this.finishOnFailure = finishOnFailure;
	}

	@Override
	public void onConnectionChanged(boolean isConnected, String... messages) {
		// When connected, the dialog shows the connecting message; when disconnected, the wait
		// ends as a failure and, with finishOnFailure left at true, the hosting Activity is
		// finished, so context must then be an Activity.
		if (isConnected) {
			publishProgress(new String[] { context.getResources().getString(R.string.login_connectcontent) });
		} else {
			succeeded = false;
			connecting = false;

			if (finishOnFailure) {
				Logger.error(this, "onConnectResult");
				((Activity) context).finish();
			}
		}
	}

	@Override
	public void onDisconnected() {
		publishProgress(new String[] { context.getResources().getString(R.string.login_connectstart) });
	}
}
