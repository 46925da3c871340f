/*
 * Times one make round off the UI thread. It waits 100 ms and then posts a progress update every
 * 50 ms until duration ms pass or the popup closes. After that it posts the final count and, if
 * the popup is still showing, posts a click on done.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import android.app.Activity;

class ItemMakeProgressThread extends Thread
{
	long startTime = 0L;
	final ItemMakePopup popup;
	
	ItemMakeProgressThread(final ItemMakePopup popup) {
		this.popup = popup;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(100L);
		}
		catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		// The bar's usable width is the back layout minus 36 px on each side; a 500 px back gives
		// 428 px.
		final int barWidth = this.popup.progressBack.getMeasuredWidth() - 36 - 36;
		this.startTime = System.currentTimeMillis();
		// The check uses <=, so the last tick can come slightly after duration and overfill the
		// bar a little.
		while (System.currentTimeMillis() - this.startTime <= this.popup.duration && this.popup.isShowing()) {
			try {
				Thread.sleep(50L);
			}
			catch (InterruptedException e2) {
				e2.printStackTrace();
			}
			((Activity)this.popup.context).runOnUiThread(new ItemMakeProgressUpdater(this, barWidth));
		}
		this.popup.showCount(this.popup.progress);
		if (this.popup.isShowing()) {
			((Activity)this.popup.context).runOnUiThread(new ItemMakeCompleteClicker(this));
		}
	}
}
