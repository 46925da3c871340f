/*
 * Applies a unit data reply to the shared profile: dataId becomes the remaining value, and unitId
 * becomes level2 and is sent to every observer.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.UnitDataMessage;

class SoulLoadCallback implements ResultCallback {
	final UserDataManager owner;

	SoulLoadCallback(UserDataManager owner) {
		this.owner = owner;
	}

	@Override
	public void onOpen() {

	}

	@Override
	public void onUpdate(Object data) {
		UnitDataMessage response = (UnitDataMessage) data;
		// With no profile the reply is dropped and lastFetchTime stays old, so the next
		// refreshStatus fetches again instead of serving the 15-second cache.
		if (owner.profile != null) {
			owner.profile.setRemaining(response.dataId);
			owner.profile.level2 = response.unitId;
			for (CounterListener observer : owner.observers) {
				observer.onCountChanged(response.unitId);
			}
			owner.lastFetchTime = System.currentTimeMillis();
		}
	}

	@Override
	public void onError(Object data) {

	}

}
