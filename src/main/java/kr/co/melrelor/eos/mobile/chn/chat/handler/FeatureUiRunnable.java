/*
 * Copies the three decoded feature values into the current profile's shop info on the UI thread,
 * where FeatureResponseHandler posts it.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import kr.co.melrelor.eos.mobile.chn.response.FeatureRequest;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

class FeatureUiRunnable implements Runnable {
	final FeatureResponseHandler parent;

	private final FeatureRequest request;

	FeatureUiRunnable(FeatureResponseHandler featureResponseHandler, FeatureRequest request) {
		this.parent = featureResponseHandler;
		this.request = request;
	}

	@Override
	public void run() {
		UserDataManager.getInstance().getProfile().shopInfo.updateBasicInfo(request.first, request.second, request.third);
	}
}
