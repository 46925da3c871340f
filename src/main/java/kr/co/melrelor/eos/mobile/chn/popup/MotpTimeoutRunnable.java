/*
 * Runs on the UI thread once the OTP time limit ends; it closes the OTP dialog and shows a timeout
 * message with only a done button.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import android.app.Activity;

import kr.co.melrelor.eos.mobile.chn.R;

class MotpTimeoutRunnable implements Runnable
{
	final MotpTimerThread timer;
	
	MotpTimeoutRunnable(final MotpTimerThread timer) {
		this.timer = timer;
	}
	
	@Override
	public void run() {
		// Skipped when the context is null or the activity is finishing, since a new dialog needs
		// a live window.
		if (this.timer.popup.context != null && !((Activity)this.timer.popup.context).isFinishing()) {
			this.timer.popup.dismiss();
			new MessagePopup(this.timer.popup.context).setMessage(R.string.chinamotp_info, R.string.chinamotp_timeover_message).hideButton().show();
		}
	}
}
