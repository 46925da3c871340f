/*
 * Tapping the bottom message control clears the whole fragment back stack through
 * FragmentNavigator, using the bottom control's context.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.view.View;

import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;

class BottomMessageClickListener implements View.OnClickListener {

    final BottomControlView bottomControl;

    BottomMessageClickListener(BottomControlView bottomControl) {
        this.bottomControl = bottomControl;
    }

    @Override
    public void onClick(View v) {
        FragmentNavigator.getInstance().popAllBackStack(bottomControl.getContext());
    }
}
