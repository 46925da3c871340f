/*
 * A CheckBox whose three constructors each replace the button image with a CheckButtonDrawable
 * built around this view, so XML and code instances look the same.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CustomCheckButton extends CheckBox {

	public CustomCheckButton(Context context) {
		super(context);
		initDrawable();
	}

	public CustomCheckButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrawable();
	}

	public CustomCheckButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDrawable();
	}
	
	private void initDrawable() {
		setButtonDrawable(new CheckButtonDrawable(this));
	}

}
