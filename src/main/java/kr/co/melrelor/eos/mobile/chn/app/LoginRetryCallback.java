/*
 * Popup condition that retries login with the stored login id, world and channel. It repeats the
 * success steps of LoginResultListener and then returns true.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

class LoginRetryCallback implements ObjectCondition {
	final MainActivity owner;
	private final String loginId;
	private final int world;
	private final int channel;

	LoginRetryCallback(MainActivity tag, String loginId, int world, int channel) {
		this.owner = tag;
		this.loginId = loginId;
		this.world = world;
		this.channel = channel;
	}

	@Override
	public boolean check(Object data) {
		owner.startInit();
		owner.bottomControl.requestServerInfo(loginId, world, channel);
		owner.serverConnector.start();
		return true;
	}
}
