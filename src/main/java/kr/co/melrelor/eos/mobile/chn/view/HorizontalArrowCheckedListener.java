/*
 * Turns a radio group's checked change into a child position for the owner's RadioCheckedListener,
 * and does nothing when no listener is set.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class HorizontalArrowCheckedListener implements RadioGroup.OnCheckedChangeListener {
    HorizontalArrowCheckedListener(HorizontalArrowRadiogroupView outer) {
        this.horizontalView = outer;
    }
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if(horizontalView.listener != null) {
            // Scans the children in order and reports the index of the first checked one, then
            // stops. Every child is cast to RadioButton. If no child is checked, nothing is
            // reported.
            for(int i = 0; i < radioGroup.getChildCount(); i++)
                if(((RadioButton)radioGroup.getChildAt(i)).isChecked()) {
                    horizontalView.listener.onRadioChecked(radioGroup, i, ((RadioButton)radioGroup.findViewById(checkedId)).isChecked());
                    break;
                }

        }
    }
    final HorizontalArrowRadiogroupView horizontalView;
}
