/*
 * A RadioButton whose three constructors each replace the button image with a RadioButtonDrawable
 * built around this view, so XML and code instances match.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class CustomRadoiButton extends RadioButton {

	public CustomRadoiButton(Context context) {
		super(context);
		initDrawable();
	}

	public CustomRadoiButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrawable();
	}

	public CustomRadoiButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDrawable();
	}
	
	private void initDrawable() {
		setButtonDrawable(new RadioButtonDrawable(this));
	}

}
