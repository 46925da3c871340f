/*
 * Callback that receives a radio group, the index of its checked child and that child's checked
 * state.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.widget.RadioGroup;

public interface RadioCheckedListener {
    public abstract void onRadioChecked(RadioGroup ra, int position, boolean checked);
}
