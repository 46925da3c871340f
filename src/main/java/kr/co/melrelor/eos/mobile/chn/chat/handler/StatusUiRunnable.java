/*
 * On the UI thread, passes the decoded time value to UserDataManager as the profile's hp, as
 * posted by StatusResponseHandler.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import kr.co.melrelor.eos.mobile.chn.response.TimeResponse;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

class StatusUiRunnable implements Runnable {
	final StatusResponseHandler parent;

	private final TimeResponse statusRequest;

	StatusUiRunnable(StatusResponseHandler statusResponseHandler, TimeResponse statusRequest) {
		this.parent = statusResponseHandler;
		this.statusRequest = statusRequest;
	}

	@Override
	public void run() {
		UserDataManager.getInstance().setProfileHp(statusRequest.time);
	}
}
