/*
 * Counts down the OTP time limit off the UI thread. It checks once per second until timeoutMillis
 * have passed, then posts MotpTimeoutRunnable; the loop doesn't check whether the dialog is still
 * open.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import android.app.Activity;

//OTP 팝업 제한시간 10분
class MotpTimerThread extends Thread
{
	final MotpPopup popup;
	
	MotpTimerThread(final MotpPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public void run() {
		// The limit counts from when the thread starts, and it stores this start time in the
		// popup's timerStart field.
		this.popup.timerStart = System.currentTimeMillis();
		while (System.currentTimeMillis() - this.popup.timerStart < this.popup.timeoutMillis) {

			try {
				Thread.sleep(1000L);
			}
			catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
		((Activity)this.popup.context).runOnUiThread(new MotpTimeoutRunnable(this));
	}
}
