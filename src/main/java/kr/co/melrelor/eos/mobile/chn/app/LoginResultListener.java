/*
 * Handles the login reply. On success it starts initialisation, requests server info for the
 * stored login id, world and channel, and starts the server connector. An open callback returns to
 * login, and an error chooses its reaction from the message's resultValue.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.OptionMessage;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;

class LoginResultListener implements ResultCallback {
	final MainActivity owner;
	private final String loginId;
	private final int channel;
	private final int world;

	LoginResultListener(MainActivity tag, String loginId, int world, int channel) {
		this.owner = tag;
		this.loginId = loginId;
		this.world = world;
		this.channel = channel;
	}

	@Override
	public void onOpen() {
		FragmentNavigator.getInstance().backToLogin(owner);
	}

	@Override
	public void onUpdate(Object data) {
		// Runs the same three steps in the same order as LoginRetryCallback.check.
		owner.startInit();
		owner.bottomControl.requestServerInfo(loginId, world, channel);
		owner.serverConnector.start();
	}

	@Override
	public void onError(Object data) {
		OptionMessage message = (OptionMessage) data;
		// Code 1 shows the character-not-found error. Code 200 shows a policy-violation toast,
		// then clears login info and returns to login. Codes 1000 and 1001 only show toasts and
		// keep the current screen. Any other code returns to login.
		if (1 == message.resultValue) {
			owner.showCharacterError(R.string.login_characterfindfaile_title,
					R.string.login_characterfindfaile_message);
		} else if (200 == message.resultValue) {
			Toast.makeText(owner,
					R.string.systemmessage_policyviolationplay_message,
					Toast.LENGTH_LONG).show();
			owner.clearLoginInfo();
			FragmentNavigator.getInstance().backToLogin(owner);
		} else if (1000 == message.resultValue) {
			Toast.makeText(owner, R.string.login_overlaplogin_pc,
					Toast.LENGTH_LONG).show();
		} else if (1001 == message.resultValue) {
			Toast.makeText(owner, R.string.systemmessage_severincut_message,
					Toast.LENGTH_LONG).show();
		} else {
			FragmentNavigator.getInstance().backToLogin(owner);
		}
	}
}
