/*
 * Runs on the UI thread for each timer tick. It shows the elapsed seconds to one decimal and sets
 * the center bar's width in proportion to the elapsed share of duration.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import android.view.ViewGroup;

class ItemMakeProgressUpdater implements Runnable
{
	private final int barWidth;
	final ItemMakeProgressThread timer;
	
	ItemMakeProgressUpdater(final ItemMakeProgressThread timer, final int barWidth) {
		this.timer = timer;
		this.barWidth = barWidth;
	}
	
	@Override
	public void run() {
		final float sec = (System.currentTimeMillis() - this.timer.startTime) / 1000.0f;
		this.timer.popup.makeSecondText.setText(String.format("%.1f", sec));
		final ViewGroup.LayoutParams params = this.timer.popup.progressCenter.getLayoutParams();
		// For example, 1000 of 2000 ms with barWidth 428 gives a width of 214 px.
		params.width = (int)((System.currentTimeMillis() - this.timer.startTime) / (float)this.timer.popup.duration * this.barWidth);
		this.timer.popup.progressCenter.setLayoutParams(params);
	}
}
