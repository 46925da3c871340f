/*
 * Handles the outcomes of the OTP request. onOpen is used for failures and unreadable replies, and
 * it logs and disconnects the socket. onUpdate takes the reply's eventType as the new accountId,
 * clears the field and shows an info popup. onError logs and closes the dialog.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.chat.SocketClient;
import kr.co.melrelor.eos.mobile.chn.response.EventMessage;
import kr.co.melrelor.eos.util.HtmlFormatter;
import kr.co.melrelor.eos.util.Logger;

class MotpRequestCallback implements ResultCallback
{
	final MotpPopup popup;
	
	MotpRequestCallback(final MotpPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public void onOpen() {
		Logger.warn(this, "OTP-onError");
		SocketClient.getInstance().disconnect();
	}
	
	@Override
	public void onUpdate(final Object message) {
		final EventMessage pwResult = (EventMessage)message;
		// Later requests from the same dialog send this value in place of the original account id.
		this.popup.accountId = pwResult.eventType;
		// Clears the entry so the user types the next password from scratch.
		this.popup.passwordField.setText("");
		new MessagePopup(this.popup.context).setMessage(R.string.chinamotp_info, HtmlFormatter.colorTextWithPrefix(this.popup.context.getResources().getColor(R.color.winered), this.popup.context.getString(R.string.chinamotp_info_message), this.popup.message)).hideButton().show();
	}
	
	@Override
	public void onError(final Object result) {
		Logger.warn(this, "OTP-onFail");
		this.popup.dismiss();
	}
}
