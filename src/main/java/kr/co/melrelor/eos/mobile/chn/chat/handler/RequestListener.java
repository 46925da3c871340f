/*
 * Callback for server pushes: ResponseDispatcher calls one of these three methods after parsing a
 * login, time or forced-logout packet.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import kr.co.melrelor.eos.mobile.chn.response.LoginResponse;
import kr.co.melrelor.eos.mobile.chn.response.ForceLogoutMessage;
import kr.co.melrelor.eos.mobile.chn.response.TimeResponse2;

public interface RequestListener {
	void onAccount(LoginResponse aResponse);

	void onPayment(TimeResponse2 aResponse);

	void onOrder(ForceLogoutMessage aResponse);
}
