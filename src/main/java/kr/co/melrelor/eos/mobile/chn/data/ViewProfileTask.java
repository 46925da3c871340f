/*
 * Fetches and parses a profile page in the background for the account ID given as the first
 * parameter. It adds IsMine=1 to the request when the owner's isOwner is 1. The parsed
 * ProductSummary goes to the owner's listener, and the dialog that was passed in is closed
 * afterwards.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.net.URLEncoder;

import kr.co.melrelor.eos.mobile.chn.model.ProductSummary;
import kr.co.melrelor.eos.mobile.chn.chat.WebConnector;

/**
 * profile 보기처리를 위한 sub Task 클래스
 * 
 */
class ViewProfileTask extends AsyncTask<String, Void, ProductSummary> {
	final ProfileManager owner;
	private ProgressDialog progressDialog;

	public ViewProfileTask(ProfileManager owner, ProgressDialog progressDialog) {
		this.owner = owner;
		this.progressDialog = progressDialog;
	}

	/**
	 * profile 정보요청하고 수신,해석
	 */
	@Override
	protected ProductSummary doInBackground(String... params) {
		try {
			String proAccountID = params[0];
			if (owner.isOwner == 0) {
				String result = WebConnector.fetchString(WebConnector.serverHost + "/ViewProfileNI.aspx?ID=" + URLEncoder.encode(proAccountID));
				return owner.parseProfileHtml(result);
			} else if (1 == owner.isOwner) {
				String result = WebConnector.fetchString(WebConnector.serverHost + "/ViewProfileNI.aspx?ID=" + URLEncoder.encode(proAccountID) + "&IsMine=1");
				return owner.parseProfileHtml(result);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached when isOwner is neither 0 nor 1 or when the fetch or parse throws, so the
		// listener gets an empty summary rather than null.
		return new ProductSummary();
	}

	/**
	 * profile정보를 Profile클래스에 적재
	 */
	@Override
	protected void onPostExecute(ProductSummary profileInfo) {
		super.onPostExecute(profileInfo);

		//profile 정보들을 Profile객채에 설정
		if (owner.listener != null) {
			owner.listener.onProfileLoaded(profileInfo);
		}

		// 로딩 Message제거
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
