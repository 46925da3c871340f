/*
 * Runnable that shows a stored message as a long toast on the owner activity when run.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.widget.Toast;

class ToastRunnable implements Runnable {

	final MainActivity owner;
	private final String msg;

	ToastRunnable(MainActivity tag, String message) {
		this.owner = tag;
		this.msg = message;
	}

	@Override
	public void run() {
		Toast.makeText(owner, msg, Toast.LENGTH_LONG).show();
	}

}
