/*
 * Callback contract that receives a compound button and its new checked state.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.widget.CompoundButton;

public interface CheckedChangeListener {
    void onToggle(CompoundButton compoundButton, boolean isChecked);
}
