/*
 * Receives a player-id message and passes its playerNo, cast to int, to
 * UserDataManager.notifyIndex. The open and error callbacks do nothing.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.PlayerIdMessage;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

class ConfigUpdateListener implements ResultCallback {

	final MainActivity owner;

	ConfigUpdateListener(MainActivity tag) {
		this.owner = tag;
	}

	@Override
	public void onOpen() {
	}

	@Override
	public void onUpdate(Object data) {
		PlayerIdMessage message = (PlayerIdMessage) data;
		UserDataManager.getInstance().notifyIndex((int) message.playerNo);
	}

	@Override
	public void onError(Object data) {
	}

}
