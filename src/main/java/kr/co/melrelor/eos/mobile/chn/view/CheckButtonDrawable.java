package kr.co.melrelor.eos.mobile.chn.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

/**
 * Button mark of CustomCheckButton (and, through RadioButtonDrawable, of CustomRadoiButton): it draws nothing and takes no room, so the button's background alone
 * shows its checked state.
 */
class CheckButtonDrawable extends Drawable {

	CheckButtonDrawable(CompoundButton button) {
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
