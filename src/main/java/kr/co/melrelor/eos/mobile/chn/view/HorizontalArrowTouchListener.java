/*
 * Touch listener whose onTouch returns true, so the view it is set on never has its own
 * onTouchEvent called.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.view.MotionEvent;
import android.view.View;

class HorizontalArrowTouchListener implements View.OnTouchListener {
    HorizontalArrowTouchListener(HorizontalArrowRadiogroupView outer) {
        this.horizontalView = outer;
    }
    // Consumes every touch event.
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        return true;
    }

    final HorizontalArrowRadiogroupView horizontalView;
}
