/*
 * Touch listener for the base frame that consumes every touch reaching it by returning true, so
 * those events are handled nowhere else.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.MotionEvent;
import android.view.View;

class BaseTouchListener implements View.OnTouchListener {

	final BaseFragment fragment;
	BaseTouchListener(BaseFragment baseFragment) {
		fragment = baseFragment;
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
	
		return true;
	}

}
