/*
 * Draws an item slot as a radio button: the icon inset by padding over a grade frame, an identify
 * overlay when needed and a selection frame when checked. An empty slot is drawn from the view's
 * own background. init takes that background out of the View and keeps it as a bitmap, setItemInfo
 * decodes the per-item bitmaps, and onDraw never calls super, so no radio mark or text appears.
 * Shifted mode moves the slot down and right to make room for a special frame at the origin.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.util.HtmlFormatter;

public class ItemRadioView extends RadioButton {

	/**
	 * Inset in pixels of the icon from the frame's corner.
	 */
	private int padding;
	private int largeOffset;
	private Bitmap specialBitmap;
	private int smallOffset;

	/**
	 * Set only by shift(), and nothing here clears it.
	 */
	private boolean shifted = false;

	/**
	 * setItemInfo(null) does not clear it, so the previous item is still returned.
	 */
	private ProfileInfo itemInfo;

	private Paint paint = new Paint();

	private Bitmap crudeGradeBitmap;
	private Bitmap selectBitmap;
	private Bitmap itemBackground;
	private Bitmap gradeBitmap;
	private Bitmap identifyBitmap;

	private Drawable backgroundDrawable;
	/**
	 * Precondition: the view's background must be a BitmapDrawable, or the cast in init fails.
	 */
	private Bitmap backgroundBitmap;

	/**
	 * 0 keeps the icon at its decoded size, and the frames are never scaled.
	 */
	private int size = 0;

	public ItemRadioView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ItemRadioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ItemRadioView(Context context) {
		super(context);
		init();
	}

	/**
	 * Frees only the per-item bitmaps; the shared frames last until detach.
	 */
	private void recycleBitmaps() {
		if (itemBackground != null)
			itemBackground.recycle();
		itemBackground = null;

		if (gradeBitmap != null)
			gradeBitmap.recycle();
		gradeBitmap = null;

		if (identifyBitmap != null)
			identifyBitmap.recycle();
		identifyBitmap = null;
	}

	private void init() {
		padding = (int) this.getResources().getDimension(R.dimen.dp2);
		smallOffset = (int) this.getResources().getDimension(R.dimen.dp5);
		largeOffset = (int) this.getResources().getDimension(R.dimen.dp7);
		selectBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg_item_select);
		crudeGradeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg_item_crude);
		specialBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg_item_special);
		backgroundDrawable = getBackground();
		backgroundBitmap = ((BitmapDrawable) backgroundDrawable).getBitmap();
		// The drawable is placed at the padding inset with its intrinsic size and then removed
		// from the View, so only onDraw paints it.
		backgroundDrawable.setBounds(padding, padding, padding + getBackground().getIntrinsicWidth(), padding + getBackground().getIntrinsicHeight());
		setBackgroundDrawable(null);

		invalidate();
	}

	public void shift() {
		shifted = true;
	}

	/**
	 * size must be set first because setItemInfo reads it when scaling the icon.
	 */
	public void setItemInfoWithSize(ProfileInfo info, int size) {
		this.size = size;
		setItemInfo(info);
	}

	public ProfileInfo getItemInfo() {
		return itemInfo;
	}

	@Override
	protected void onDetachedFromWindow() {
		setBackgroundDrawable(null);
		recycleBitmaps();
		if (selectBitmap != null)
			selectBitmap.recycle();
		selectBitmap = null;

		if (crudeGradeBitmap != null)
			crudeGradeBitmap.recycle();
		crudeGradeBitmap = null;

		if (specialBitmap != null)
			specialBitmap.recycle();
		specialBitmap = null;

		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A grade outside 0 to 5 leaves gradeBitmap null, so such an item is drawn as an empty
		// slot.
		if (itemBackground != null && gradeBitmap != null) {
			if (shifted) {
				// In the shifted layout the icon sits at padding plus (dp5, dp7), the frames at
				// (dp5, dp7) and the special frame at the origin.
				canvas.drawBitmap(itemBackground, padding + smallOffset, padding + largeOffset, paint);
				canvas.drawBitmap(gradeBitmap, smallOffset, largeOffset, paint);
				canvas.drawBitmap(specialBitmap, 0, 0, paint);

				if (identifyBitmap != null && !identifyBitmap.isRecycled())
					canvas.drawBitmap(identifyBitmap, smallOffset, largeOffset, paint);
			} else {
				canvas.drawBitmap(itemBackground, padding, padding, paint);
				canvas.drawBitmap(gradeBitmap, 0, 0, paint);
				if (identifyBitmap != null && !identifyBitmap.isRecycled())
					canvas.drawBitmap(identifyBitmap, 0, 0, paint);
			}
		} else {
			if (shifted) {
				canvas.drawBitmap(backgroundBitmap, padding + smallOffset, padding + largeOffset, paint);
				canvas.drawBitmap(crudeGradeBitmap, smallOffset, largeOffset, paint);
				canvas.drawBitmap(specialBitmap, 0, 0, paint);
			} else {
				backgroundDrawable.draw(canvas);
				canvas.drawBitmap(crudeGradeBitmap, 0, 0, paint);
			}
		}

		if (isChecked()) {
			if (shifted)
				canvas.drawBitmap(selectBitmap, smallOffset, largeOffset, paint);
			else
				canvas.drawBitmap(selectBitmap, 0, 0, paint);
		}
	}

	public void setItemInfo(ProfileInfo item) {
		// identifyBitmap is kept, but onDraw uses it only together with an icon.
		if (item == null) {
			itemBackground = null;
			gradeBitmap = null;

			invalidate();

			return;
		}

		itemInfo = item;
		recycleBitmaps();

		itemBackground = HtmlFormatter.loadItemIcon(getContext(), itemInfo.icon);
		switch (itemInfo.grade) {
		case 0:
			gradeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg_item_crude);
			break;
		case 1:
			gradeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg_item_normal);
			break;
		case 2:
			gradeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg_item_good);
			break;
		case 3:
			gradeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg_item_rare);
			break;
		case 4:
			gradeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg_item_epic);
			break;
		case 5:
			gradeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg_item_legendary);
			break;
		}

		if (itemInfo.identifiable && !itemInfo.identified)
			identifyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg_item_identify);

		// A size of 48 turns the icon into 48 by 48.
		if (size != 0) {
			itemBackground = Bitmap.createScaledBitmap(itemBackground, size, size, true);
		}

		invalidate();
	}

	/**
	 * Taps on an empty slot do nothing. A checked button whose parent is exactly RadioGroup clears
	 * the group, leaving nothing checked. A subclass of RadioGroup or any other parent gets the
	 * normal RadioButton toggle.
	 */
	@Override
	public void toggle() {
		if (itemBackground != null) {

			if (isChecked() && getParent().getClass() == RadioGroup.class)
				((RadioGroup) getParent()).clearCheck();
			else
				super.toggle();
		}
	}
}
