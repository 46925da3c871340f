package kr.co.melrelor.eos.mobile.chn.view;

import android.widget.RadioButton;

/**
 * Button mark of CustomRadoiButton: like CheckButtonDrawable, it draws nothing and takes no room, so the button's
 * background alone shows its checked state.
 */
class RadioButtonDrawable extends CheckButtonDrawable {

	RadioButtonDrawable(RadioButton button) {
		super(button);
	}
}
