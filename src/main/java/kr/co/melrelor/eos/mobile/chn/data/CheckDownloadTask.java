package kr.co.melrelor.eos.mobile.chn.data;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.WebConnector;

/**
 * worker thread to fetch update info.
 * <br>check version if it has been changed.
 * 
 */
class CheckDownloadTask extends AsyncTask<Void, Void, String> {
	final PatchManager owner;
	/** version to compare with current app version */
	private String version;
	/** progress dialog */
	private ProgressDialog dialog;
	/** default error response value */
	private final String failText = "fail";
	/** for compare with response value */ 
	private final String successText = "success";
	/** fetched update list */
	private ArrayList results;;

	/**
	 * @param version - current version of package. for comparing execution.
	 */
	public CheckDownloadTask(PatchManager owner, String version) {
		this.owner = owner;
		this.version = version;
	}

	/**
	 * fetch update info and send to caller.
	 */
	@Override
	protected String doInBackground(Void... params) {
		try {
			String result = WebConnector.fetchString(WebConnector.zoneListDefaultUrl);
			if (result != null) {
				results = PatchManager.getInstance().parseUpdateInfo(result);
				if (results != null)
					return successText;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return failText;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		dialog.dismiss();
		if (failText.equals(result)) {
			if (owner.listener != null)
				owner.listener.onFail();
		} else if (!version.equals(PatchManager.getInstance().appVersion)) {
			if (owner.listener != null)
				owner.listener.onMismatch();
		} else {
			if (owner.listener != null)
				owner.listener.onListLoaded(results);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = new ProgressDialog(owner.context);
		dialog.setCancelable(false);
		dialog = ProgressDialog.show(owner.context, "", owner.context.getString(R.string.intro_download_check));
	}

}
