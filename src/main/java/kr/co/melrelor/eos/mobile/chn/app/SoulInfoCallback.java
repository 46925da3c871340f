/*
 * Handles the answer to the soul-info request that CashshopFragment sends. onUpdate casts the
 * result to the EventResponse the task was built with, copies its playerId into the profile's
 * point and its eventCode into category, then logs the category. onOpen and onError do nothing, so
 * a failed request leaves the profile unchanged.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.EventResponse;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.util.Logger;

class SoulInfoCallback implements ResultCallback {

	final CashshopFragment fragment;
	SoulInfoCallback(CashshopFragment cashshopFragment) {
		fragment = cashshopFragment;
		
	}

	@Override
	public void onOpen() {
		

	}

	@Override
	public void onUpdate(Object jsonData) {
		EventResponse capsule = (EventResponse) jsonData;
		UserDataManager.getInstance().getProfile().point = capsule.playerId;
		UserDataManager.getInstance().getProfile().category = capsule.eventCode;
		Logger.error("getSoulInfo",
				UserDataManager.getInstance().getProfile().category
						+ "::");
	}

	@Override
	public void onError(Object capsule) {
		

	}

}
