/*
 * Shows a "connecting" progress dialog on the UI thread, logs the activity's memory info in the
 * background, and dismisses the dialog once that work returns.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import kr.co.melrelor.eos.mobile.chn.R;

class ConnectingTask extends AsyncTask<Void, Void, Void> {

	ProgressDialog progressDialog;

	final MainActivity owner;

	ConnectingTask(MainActivity tag) {
		this.owner = tag;
	}

	protected Void doWork(Void... params) {
		owner.logMemoryInfo();
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is kept in a field so that onDone, which runs after doInBackground finishes,
		// can dismiss it.
		progressDialog = ProgressDialog.show(owner, "",
				owner.getString(R.string.login_connectcontent));
	}

	protected void onDone(Void result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return doWork(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onDone(result);
	}

}
