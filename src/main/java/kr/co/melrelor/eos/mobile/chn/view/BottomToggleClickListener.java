/*
 * Forwards the click to the bottom control's toggleCharacterChange, so all toggle behavior lives
 * in BottomControlView.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.view.View;

class BottomToggleClickListener implements View.OnClickListener {

    final BottomControlView bottomControl;

    BottomToggleClickListener(BottomControlView bottomControl) {
        this.bottomControl = bottomControl;
    }

    @Override
    public void onClick(View view) {
        bottomControl.toggleCharacterChange();
    }
}
