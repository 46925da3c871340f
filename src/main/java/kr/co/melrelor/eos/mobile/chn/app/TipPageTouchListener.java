/*
 * Routes touches on each tip page image into the owning fragment's gesture detector, so flings can
 * turn pages.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.MotionEvent;
import android.view.View;

class TipPageTouchListener implements View.OnTouchListener{

	final TipPageFragment owner;
    TipPageTouchListener(TipPageFragment owner) {
        this.owner = owner;
    }
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
        // The result is inverted. Because onDown returns false, the detector leaves the down event
        // unhandled, so this listener consumes it and the view keeps receiving the rest of the
        // gesture.
        return !owner.gestureDetector.onTouchEvent(event);
	}

}
