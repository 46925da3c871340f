package kr.co.melrelor.eos.mobile.chn.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.widget.RadioButton;

/**
 * Button mark of CustomRadoiButton: it draws nothing and takes no room, so the button's background alone
 * shows its checked state.
 */
class RadioButtonDrawable extends Drawable {

	RadioButtonDrawable(RadioButton button) {
	}

	@Override
	public void draw(Canvas canvas) {
	}

	@Override
	public int getIntrinsicWidth() {
		return 0;
	}

	@Override
	public int getIntrinsicHeight() {
		return 0;
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSPARENT;
	}
}
