/*
 * Runs on the UI thread once a make round's timer ends, and clicks the popup's done button in
 * code.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

class ItemMakeCompleteClicker implements Runnable
{
	final ItemMakeProgressThread timer;
	
	ItemMakeCompleteClicker(final ItemMakeProgressThread timer) {
		this.timer = timer;
	}
	
	@Override
	public void run() {
		this.timer.popup.onClick(this.timer.popup.doneButton);
	}
}
