package kr.co.melrelor.eos.mobile.chn.chat.handler;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.StatsMessage;

/**
 * Copies the stats reply into the loader's userData. Open and error are ignored, so a failed
 * request leaves earlier values.
 */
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
		// The cast holds because SubDataTask is always built with a StatsMessage.
		StatsMessage message = (StatsMessage) response;
		owner.userData.lastTimeA = message.hp;
		owner.userData.lastTimeC = message.attack;
		owner.userData.lastTimeE = message.agility;
		owner.userData.lastTimeB = message.mp;
		owner.userData.lastTimeD = message.defense;
		owner.userData.lastTimeF = message.luck;
	}

	@Override
	public void onError(Object request) {
	}
}
