/*
 * Saves a profile in the background. It fetches the setprofile page for the current account, lets
 * the ProfileManager parse form tokens from that page, then has the manager upload the given
 * profile. onPostExecute closes the dialog that was passed in and hands the result to the
 * manager's listener.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.net.URLEncoder;

import kr.co.melrelor.eos.mobile.chn.model.ProductSummary;
import kr.co.melrelor.eos.mobile.chn.chat.WebConnector;

/**
 * This class is used for setting a profile in a AsyncTask
 */
class SetProfileTask extends AsyncTask<ProductSummary, Void, ProductSummary> {

	/** owner */
	final ProfileManager owner;
	private ProgressDialog progressDialog;

	public SetProfileTask(ProfileManager owner, ProgressDialog progressDialog) {
		this.owner = owner;
		this.progressDialog = progressDialog;
	}

	protected ProductSummary doInBackground(ProductSummary... profile) {
		ProductSummary profileInfo = null;
		try {
			String result = WebConnector.fetchString(WebConnector.serverHost
					+ "/setprofile.aspx?ID="
					+ URLEncoder.encode(UserDataManager.getInstance().getAccountId()));
			owner.parseFormTokens(result);
			profileInfo = owner.uploadProfile(profile[0], null, null);
		} catch (Exception e) {
			e.printStackTrace();
			// On any exception the listener receives an empty ProductSummary instead of null.
			profileInfo = new ProductSummary();
		}
		return profileInfo;
	}

	/**
	 * 결과 처리
	 */
	@Override
	protected void onPostExecute(ProductSummary getProfileInfo) {
		super.onPostExecute(getProfileInfo);

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// The dialog is closed before the listener runs; ViewProfileTask uses the opposite order.
		if (owner.listener != null) {
			owner.listener.onProfileLoaded(getProfileInfo);
		}

	}
}
