/*
 * Copies the six decoded StatsMessage values into the owner's userData time fields when the
 * sub-data task succeeds. Failures are ignored and leave those fields unchanged.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.StatsMessage;

class SubDataListener implements ResultCallback {
	final GameLoader owner;

	SubDataListener(GameLoader gameLoader) {
		owner = gameLoader;
	}

	@Override
	public void onOpen() {
	}

	@Override
	public void onUpdate(Object response) {
		// The cast holds because SubDataTask reports the StatsMessage it was built with.
		StatsMessage message = (StatsMessage) response;
		owner.userData.loginTime = message.hp;
		owner.userData.refreshTime = message.attack;
		owner.userData.resetTime = message.agility;
		owner.userData.logoutTime = message.mp;
		owner.userData.syncTime = message.defense;
		owner.userData.expireTime = message.luck;
	}

	@Override
	public void onError(Object request) {
	}
}
