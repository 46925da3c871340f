/*
 * Draws a bag slot as a radio button: a scaled bag icon, an optional count text, a selection
 * overlay, a "new" badge and a one-based slot number. setBaginfo must run after the view is added
 * to its RadioGroup, since it finds its position among the group's children and builds the bitmaps
 * and paints onDraw uses. setChecked clears the bag's new marks once a checked dirty bag is
 * unchecked. Bitmaps are recycled on detach, so a reattached slot needs setBaginfo again before
 * its icon shows.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.model.Inventory;
import kr.co.melrelor.eos.util.HtmlFormatter;

/**
 * 유저 가방 버튼 뷰
 */
public class BagRadioView extends RadioButton {
	private Inventory bagInfo;

    private Bitmap itemBitmap;
    private Bitmap selectBitmap;
    private Bitmap newBitmap;

    /**
     * Drawing offset for the icon and overlay; setBaginfo resets both to 0.
     */
    private int bitmapX = 0;
    private int bitmapY = 0;

    private Paint bitmapPaint = new Paint();

    private String countText = "";
    private TextPaint countPaint = new TextPaint();
    
  //가방 번호 textpaint  
    private TextPaint indexPaint= new TextPaint();
    /**
     * X position of the slot number; set only when a non-null bag is bound.
     */
    private float countMarginLeft;
    /**
     * Position of this view among its RadioGroup's children, -1 until setBaginfo finds it; drawn
     * as index + 1.
     */
    private int index = -1; 

    /**
     * Side length in pixels of the icon and overlay bitmaps, from 44dp.
     */
    private int slotSize;

    private float textPadding;

    /**
     * Drawing flag for the selection overlay, separate from the radio checked state; only
     * setSelectedState changes it.
     */
    private boolean selected = false;

    /**
     * Set when a dirty bag becomes checked; a later setChecked that finds the slot unchecked then
     * clears the bag's new state.
     */
    private boolean newFlagShown = false;

    /**
     * Instantiates a new bag radio view.
     * 
     * @param context
     *            the context
     * @param attrs
     *            the attrs
     */
    public BagRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSize();
    }

    /**
     * Instantiates a new bag radio view.
     * 
     * @param context
     *            the context
     */
    public BagRadioView(Context context) {
        super(context);
        initSize();
    }

    public BagRadioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSize();
    }

    private void initSize() {
        slotSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getContext()
                .getResources().getDisplayMetrics());
    }

    /**
     * 아이템 선택 표시
     * @param selected
     */
    public void setSelectedState(boolean selected) {
        // A disabled slot, which is what a null bag produces, ignores selection changes. Each true
        // call decodes and scales a fresh overlay; false keeps the old bitmap but stops it being
        // drawn.
        if (isEnabled()) {
            this.selected = selected;
            if (selected) {
                selectBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.icon_bg_item_select);
                selectBitmap = Bitmap.createScaledBitmap(selectBitmap, slotSize, slotSize, true);
            }
            invalidate();
        }
    }

    public Inventory getBaginfo() {
        return bagInfo;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Recycles and drops all three bitmaps; onDraw skips the icon, count, overlay and badge
        // while itemBitmap is null.
        setBackgroundDrawable(null);
        if (itemBitmap != null) {
            itemBitmap.recycle();
        }
        itemBitmap = null;
        if (selectBitmap != null) {
            selectBitmap.recycle();
        }
        selectBitmap = null;
        if (newBitmap != null) {
            newBitmap.recycle();
        }
        newBitmap = null;

        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (itemBitmap != null) {
            canvas.drawBitmap(itemBitmap, bitmapX, bitmapY, bitmapPaint);
            if (countText != null && countText.length() != 0) {
                // The count paint is right-aligned, so the text ends textPadding pixels in from
                // the right and bottom edges.
                canvas.drawText(countText, getWidth() - textPadding, getHeight() - textPadding,
                        countPaint);
            }

            if (isEnabled()) {
                if (selected)
                    canvas.drawBitmap(selectBitmap, bitmapX, bitmapY, bitmapPaint);
            }

            if (newBitmap != null) {
                canvas.drawBitmap(newBitmap, 0, 0, bitmapPaint);
            }
        }

        // Super draws after the bitmaps, so the button drawable and text paint over them; the slot
        // number is drawn afterwards, on top of everything.
        super.onDraw(canvas);

        // 아이템의 인덱스 을 나타 낸다 _ 삭제 하지 말것 -----! 
        if (countText != "") {// 비트맵이 없어도 표시해야함;
            // Child 0 shows "1"; the baseline at 2 * textPadding puts the number near the top
            // edge.
            canvas.drawText(String.valueOf(index+1), countMarginLeft, 2 * textPadding, indexPaint);
        }
    }

    /**
     * Sets the baginfo.
     * 
     * @param bagInfo
     *            the new baginfo
     */
    public void setBaginfo(Inventory bagInfo) {
        this.bagInfo = bagInfo;
        
        // getParent must be a RadioGroup or the cast throws; the loop compares by identity to find
        // this view's position.
        RadioGroup parent = ((RadioGroup)getParent());
        for(int i=0; i<parent.getChildCount(); i++){
        	if(this == parent.getChildAt(i)){
        		bitmapX = 0;
        		bitmapY = 0;
        		index=i;
        		break;
        	}
        }
                
        // A null bag shows the dim icon, drops the badge and disables the slot, which also makes
        // setSelectedState ignore it.
        if (bagInfo == null) {
            itemBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.inven_bag_dim);
            newBitmap = null;
            setEnabled(false);
        } else {
            setEnabled(true);

			// Paint and spacing setup happens only for a real bag, so textPadding and
			// countMarginLeft keep earlier values, 0 before the first real bag.
			textPadding = getResources().getDimension(R.dimen.dp5);
			countMarginLeft = getResources().getDimension(R.dimen.bagnum_marginl); 
            countPaint.setTextAlign(Paint.Align.RIGHT);
            countPaint.setColor(0XFFFFFFFF);
            countPaint.setTextSize(getResources().getDimension(R.dimen.itemcnt_size));
            countPaint.setAntiAlias(true);
            countPaint.setStrokeCap(Paint.Cap.ROUND);

            indexPaint.setTextAlign(Paint.Align.RIGHT);
            indexPaint.setColor(0XFF000000);
            indexPaint.setTextSize(getResources().getDimension(R.dimen.itemcnt_size));
            indexPaint.setAntiAlias(true);
            indexPaint.setFakeBoldText(true);

            itemBitmap = HtmlFormatter.loadBitmap(getContext(), bagInfo.selectedIndex,
                    R.drawable.inven_bag);

            // The badge follows the bag's dirty flag, which setChecked later clears.
            if (bagInfo.dirty) {
                newBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.icon_bg_item_new);
            } else
                newBitmap = null;
        }
        // Whichever bitmap was chosen is scaled to a slotSize square.
        itemBitmap = Bitmap.createScaledBitmap(itemBitmap, slotSize, slotSize, true);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // setChecked can run from the RadioButton constructor, before any bag is bound, so the
        // null check returns early there.
        if (bagInfo == null)
            return;

        // The first check of a dirty bag only marks the badge as seen; it stays visible while the
        // slot is selected.
        if (isChecked() && bagInfo.dirty)
            newFlagShown = true;
        else if (newFlagShown && bagInfo.dirty) {
            // Once a seen dirty bag is unchecked, every non-null item loses isNew and the bag is
            // no longer dirty, so the badge disappears and stays off.
            for (ProfileInfo info : (ArrayList<ProfileInfo>) bagInfo.getItems())
                if (info != null)
                    info.isNew = false;
            bagInfo.dirty = false;
            newBitmap = null;
            invalidate();
        }
    }

    /**
     * Only stores the text; nothing is invalidated, so it appears on the next redraw.
     */
    public void setCnt(String cnt) {
        this.countText = cnt;
    }
}
