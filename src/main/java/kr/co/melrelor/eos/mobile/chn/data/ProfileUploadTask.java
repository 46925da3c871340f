/*
 * Uploads the profile in the background: it fetches the setprofile page for the current account to
 * refresh the form tokens, uploads the large and small images from MainActivity's profile paths,
 * then clears ImageCache. onPostExecute dismisses any showing dialog and, only on a true result,
 * calls the callback with null.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;
import java.net.URLEncoder;

import kr.co.melrelor.eos.mobile.chn.app.MainActivity;
import kr.co.melrelor.eos.mobile.chn.chat.WebConnector;
import kr.co.melrelor.eos.mobile.chn.model.ProductSummary;

class ProfileUploadTask extends AsyncTask<ProductSummary, Integer, Boolean> {
	final ProfileManager manager;

	private ProgressDialog progressDialog;
	private ProfileCallback callback;

	public ProfileUploadTask(ProfileManager manager, ProgressDialog dialog,
			ProfileCallback cb) {
		this.manager = manager;
		progressDialog = dialog;
		callback = cb;
	}

	@Override
	protected Boolean doInBackground(ProductSummary... args) {
		Boolean ok = false;

		try {
			String profileUrl = WebConnector.serverHost + "/setprofile.aspx?ID="
					+ URLEncoder.encode(UserDataManager.getInstance().getAccountId());
			manager.parseFormTokens(WebConnector.fetchString(profileUrl));

			File larege = new File(MainActivity.profileLargePath);
			File small = new File(MainActivity.profileSmallPath);

			// uploadProfile catches its own exceptions, so reaching the next line does not mean
			// the server accepted the upload.
			manager.uploadProfile(args[0], larege, small);

			ImageCache.getInstance().clear();
			ok = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ok;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();

		if (result) {
			if (callback != null)
				callback.onProfileLoaded(null);
		}
	}
}
