/*
 * Draws an item slot: the item icon set on the ImageView, overlaid with a grade frame, an optional
 * wear or identify overlay, a type frame, a stack count, a new badge and, when checked, a
 * selection frame. Every bind entry point funnels into updateItem, which skips an unchanged
 * binding, recycles the old overlays, decodes new ones and scales them to the requested size.
 * Detaching recycles every bitmap, and onAttachedToWindow or the next bind decodes the selection
 * frame again.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.model.ShopState;
import kr.co.melrelor.eos.util.HtmlFormatter;
import kr.co.melrelor.eos.util.Logger;

public class ItemImageView extends ImageView {

	private Paint paint = new Paint();
	private boolean checked = false;

	private Bitmap itemBitmap;
	private Bitmap gradeBackground;
	private Bitmap selectBackground;
	private Bitmap typeBackground;
	private Bitmap wearOverlay;

	private ProfileInfo itemInfo;

	/**
	 * Edge length in pixels for the overlays, where 0 keeps their decoded size. It is kept so
	 * onAttachedToWindow can rescale the selection frame.
	 */
	private int size;

	private float textMargin = 0;
	private Paint textPaint = new Paint();

	private Bitmap newBadge;

	public ItemImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ItemImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ItemImageView(Context context) {
		super(context);
		init();
	}

	/**
	 * For a size of 0 or below, the frame stays as decoded and the view is passed to
	 * HtmlFormatter.reportInvalidSize, which every bind without a size triggers.
	 */
	private void scaleSelectBackground(int size) {
		// A view detached from the window dropped its frame; it is decoded again when the view
		// is bound or attached anew, as a scrolled list does with its rows.
		if (selectBackground == null)
			selectBackground = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg_item_select);
		if (size > 0)
			selectBackground = Bitmap.createScaledBitmap(selectBackground, size, size, true);
		else
			HtmlFormatter.reportInvalidSize(this);
	}

	/**
	 * The selection frame is rescaled before the change check, so even a skipped rebind applies a
	 * new size. With force set, the check, the recycling and the empty-slot branch are all
	 * skipped.
	 */
	private void updateItem(ProfileInfo item, ShopState state, boolean check, int size, boolean force) {
		this.size = size;
		scaleSelectBackground(size);

		if (!force) {
			// This compares references, so changing fields of the bound ProfileInfo needs
			// refresh() rather than a rebind. A view detached from the window released its item's
			// frames, so the same item is then loaded again.
			if (itemInfo == item && checked == check && (item == null || itemBitmap != null))
				return;

			itemInfo = item;
			checked = check;
			recycleBitmaps();

			// recycleBitmaps nulled gradeBackground, so onDraw draws at most the selection frame.
			if (item == null) {
				setEnabled(false);
				invalidate();

				return;
			}
			// A view that showed an empty slot is enabled again for a real item.
			setEnabled(true);
		}

		if (state == null)
			wearOverlay = null;
		else {
			// usable: class matches (0 and 7 match any) and the level requirement is met
			if (((0 == item.id14 || 7 == item.id14 || item.id14 == state.mode) && item.id15 <= state.level)) {
				// A usable item gets an overlay only while it is unidentified, while an item that
				// fails the check always gets one.
				if (item.identifiable && !item.identified)
					wearOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg_item_identify);
			} else {
				if (item.identifiable && !item.identified)
					wearOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg_item_nowear_identify);
				else
					wearOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg_item_nowear);
			}
		}

		itemBitmap = HtmlFormatter.loadItemIcon(getContext(), item.icon);

		// Any grade outside 0 to 5 only logs. On a fresh bind it leaves gradeBackground null, so
		// onDraw skips every layer over the icon, the count included.
		switch (item.grade) {
		case 0:
			gradeBackground = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg_item_crude);
			break;
		case 1:
			gradeBackground = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg_item_normal);
			break;
		case 2:
			gradeBackground = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg_item_good);
			break;
		case 3:
			gradeBackground = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg_item_rare);
			break;
		case 4:
			gradeBackground = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg_item_epic);
			break;
		case 5:
			gradeBackground = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg_item_legendary);
			break;
		default:
			Logger.warn(this, " The other grade is " + item.grade);
		}

		// An item with id17 set shows the icon_bg_item_cash frame even when its type is 5 or 12.
		if (item.id17)
			typeBackground = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg_item_cash);
		else if (5 == item.type)
			typeBackground = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg_item_questitem);
		else if (12 == item.type)
			typeBackground = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg_item_startquest);

		if (item.isNew)
			newBadge = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg_item_new);

		// Only the overlays are scaled, because FIT_XY stretches the icon. A 64 px icon with size
		// 48 scales the frames to 48 by 48, while a 48 px icon leaves them as decoded.
		if (itemBitmap.getWidth() != size && size != 0) {
			if (wearOverlay != null && wearOverlay.getWidth() != size)
				wearOverlay = Bitmap.createScaledBitmap(wearOverlay, size, size, true);

			if (typeBackground != null)
				typeBackground = Bitmap.createScaledBitmap(typeBackground, size, size, true);
			if (gradeBackground != null)
				gradeBackground = Bitmap.createScaledBitmap(gradeBackground, size, size, true);
			if (newBadge != null)
				newBadge = Bitmap.createScaledBitmap(newBadge, size, size, true);
		}

		setImageBitmap(itemBitmap);
	}

	private void init() {
		setScaleType(ScaleType.FIT_XY);
		setPadding(4, 4, 4, 4);
		selectBackground = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg_item_select);

		textPaint.setColor(getContext().getResources().getColor(R.color.white));

		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.RIGHT);
		textPaint.setFakeBoldText(true);
		textPaint.setTextSize(getResources().getDimension(R.dimen.itemcnt_size));
		textMargin = getResources().getDimension(R.dimen.dp5);

	}

	/**
	 * The icon is only detached here; it is recycled when the view detaches from the window.
	 */
	private void recycleBitmaps() {
		setImageDrawable(null);
		if (gradeBackground != null)
			gradeBackground.recycle();

		if (typeBackground != null)
			typeBackground.recycle();

		if (wearOverlay != null)
			wearOverlay.recycle();

		if (newBadge != null)
			newBadge.recycle();

		gradeBackground = null;
		typeBackground = null;
		wearOverlay = null;
		newBadge = null;
	}

	/**
	 * Passes no state and size 0, so it drops the wear overlay and resets size for later attaches.
	 */
	public void refresh() {
		updateItem(itemInfo, null, checked, 0, true);
	}

	/**
	 * Uses size 0, so the overlays keep their decoded size.
	 */
	public void bindItem(ProfileInfo info, ShopState state, boolean check) {
		bindItemWithSize(info, state, check, 0);
	}

	public void bindItemWithSize(ProfileInfo info, ShopState state, boolean check, int size) {
		updateItem(info, state, check, size, false);
	}

	public boolean isChecked() {
		return checked;
	}

	public ProfileInfo getItemInfo() {
		return itemInfo;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		scaleSelectBackground(size);
	}

	/**
	 * itemInfo and checked survive the release of all six bitmaps.
	 */
	@Override
	protected void onDetachedFromWindow() {
		setBackgroundDrawable(null);
		recycleBitmaps();

		if (selectBackground != null)
			selectBackground.recycle();
		selectBackground = null;
		if (itemBitmap != null)
			itemBitmap.recycle();

		itemBitmap = null;
		super.onDetachedFromWindow();
	}

	/**
	 * Item layers need both the icon and an unrecycled grade frame. The selection frame, drawn
	 * last, depends only on checked.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (itemBitmap != null && gradeBackground != null && !gradeBackground.isRecycled()) {
			canvas.drawBitmap(gradeBackground, 0, 0, paint);

			if (wearOverlay != null && !wearOverlay.isRecycled())
				canvas.drawBitmap(wearOverlay, 0, 0, paint);
			if (typeBackground != null && !typeBackground.isRecycled())
				canvas.drawBitmap(typeBackground, 0, 0, paint);

			// A count of 3 draws "3" at the bottom-right corner, inset by textMargin; a count of 0
			// or 1 draws nothing.
			if (itemInfo.count > 1)
				canvas.drawText(String.valueOf(itemInfo.count), getWidth() - textMargin, getHeight() - textMargin, textPaint);

			if (newBadge != null && !newBadge.isRecycled())
				canvas.drawBitmap(newBadge, 0, 0, paint);
		}
		if (isChecked()) {
			canvas.drawBitmap(selectBackground, 0, 0, paint);
		}
	}

	/**
	 * Any call, even one that unchecks, marks the shared ProfileInfo as not new and drops the
	 * badge.
	 */
	public void setChecked(boolean check) {
		checked = check;

		if (itemInfo != null) {
			itemInfo.isNew = false;
			newBadge = null;
		}

		invalidate();
	}

	/**
	 * Keeps the check state. Passing no state and size 0 means no wear overlay and unscaled
	 * overlays.
	 */
	public void setItemInfo(ProfileInfo item) {
		bindItemWithSize(item, null, checked, 0);
	}
}
