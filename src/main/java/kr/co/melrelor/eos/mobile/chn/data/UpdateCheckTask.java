/*
 * Fetches the patch info at the URL given to execute, lets PatchManager fill its shared patches
 * list against the target versions, and turns the outcome into a result code. When patches exist,
 * onPostExecute asks the user with a popup whose done action starts the patch run and whose cancel
 * exits the app. Otherwise it reports onNoUpdate, starts the database update, or reports onFail.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.WebConnector;
import kr.co.melrelor.eos.mobile.chn.popup.MessagePopup;
import kr.co.melrelor.eos.util.Logger;

/**
 * check updatable. if patch existed, confirm to user. <br>
 * if confirmed, run the patch process.
 * 
 */
class UpdateCheckTask extends AsyncTask<String, Void, Integer> {
	final PatchManager owner;;

	/** progress dialog */
	private ProgressDialog dialog;
	/** update target number (data version resource version) */
	int[] versions;

	/** result defines */
	private final int codeNone = 0;
	/** result defines */
	private final int codePatch = 1;
	/** result defines */
	private final int codeUpToDate = 2;
	/**
	 * Returned when no patch is pending but prefs flag an item database update or a forbidden
	 * update.
	 */
	private final int codeOffline = 3;

	private Context context;

	/**
	 * @param versions
	 *            - update target number (data version resource version)
	 */
	public UpdateCheckTask(PatchManager owner, Context context, int[] versions) {
		this.owner = owner;
		this.context = context;
		this.versions = versions;
	}

	/**
	 * connect to url, and check update exist. returns result code.
	 **/
	protected Integer checkUrl(String... params) {
		try {
			String result = WebConnector.fetchString(params[0]);
			Logger.warn(this, " To connect url is .. "+params[0]);
			// A null or empty reply, like any exception, falls through to codeNone and ends in
			// onFail.
			if (result != null && result.length() != 0) {
				owner.parsePatchInfoJson(result, versions, owner.patches);
				// The offline test comes first, so with an empty list the pref flags decide
				// between codeOffline and codeUpToDate.
				if (owner.patches.size() == 0 && (owner.prefs.isItemDbUpdate() || owner.prefs.isForbiddenUpdate())) {
					return codeOffline;
				} else if (owner.patches.size() == 0) {
					return codeUpToDate;
				} else {
					return codePatch;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.warn(this, " Update Failed ... ");
		}
		return codeNone;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		dialog.dismiss();
		MessagePopup popup = new MessagePopup(context);
		// The result codes work as case labels because they are final fields with constant
		// initializers.
		switch (result) {
		case codePatch:
			popup.setDoneListener(new PatchConfirmListener(this));
			popup.setCancelListener(new ExitListener(this));
			popup.setMessage(context.getString(R.string.intro_download_patch_title), context.getString(R.string.intro_download_patch));
			popup.show();
			break;
		case codeUpToDate:
			if (owner.listener != null)
				owner.listener.onNoUpdate();
			break;
		case codeOffline :
			owner.startDatabaseUpdate();
			
			break;

		default:
			if (owner.listener != null)
				owner.listener.onFail();
			break;
		}
	}

	@Override
	protected void onPreExecute() {
		dialog = new ProgressDialog(context);
		dialog.setCancelable(false);
		dialog = ProgressDialog.show(context, "", context.getString(R.string.intro_download_check));
		super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(String... params) {
		return checkUrl(params);
	}

}
