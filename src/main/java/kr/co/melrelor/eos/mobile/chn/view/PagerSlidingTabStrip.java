/*
 * Draws a horizontally scrolling row of text tabs for a ViewPager, with a sliding indicator, a
 * full-width underline and dividers between tabs. setViewPager builds one TextView per adapter
 * page and attaches listener objects to the pager, to each tab and to layout. onDraw places the
 * indicator from currentPosition and currentPositionOffset, and scrollToChild scrolls the strip so
 * the given tab stays in view. The pager must already have an adapter when setViewPager is called.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.StyleableIds;

/**
 * Row of text tabs above a ViewPager. The current tab is marked by the selecter bitmap (or the
 * indicator color when none is set), which slides along as the pager scrolls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    final LinearLayout tabsContainer;
    ViewPager pager;
    ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * onDraw reads this and currentPositionOffset, but this class never writes them after they are
     * initialised.
     */
    int currentPosition = 0;
    float currentPositionOffset = 0f;
    int tabTextColor = 0xFF666666;

    private Bitmap selecter;
    private final Paint rectPaint = new Paint();
    private final Paint dividerPaint = new Paint();
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPadding;
    private int scrollOffset;
    private int tabBackgroundResId = 0;
    private boolean shouldExpand = false;
    private boolean textAllCaps = true;
    private int lastScrollX = 0;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // HorizontalScrollView skips onDraw by default, so without setWillNotDraw(false) no
        // indicator, underline or divider would appear.
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // Defaults are given in dp and scaled to pixels; at density 2 the indicator defaults to 16
        // px and the scroll offset to 104 px.
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.PagerSlidingTabStrip);
        indicatorColor = a.getColor(StyleableIds.PagerSlidingTabStrip_indicatorColor, indicatorColor);
        underlineColor = a.getColor(StyleableIds.PagerSlidingTabStrip_underlineColor, underlineColor);
        dividerColor = a.getColor(StyleableIds.PagerSlidingTabStrip_dividerColor, dividerColor);
        indicatorHeight = a.getDimensionPixelSize(StyleableIds.PagerSlidingTabStrip_indicatorHeight, (int) (8 * density));
        underlineHeight = a.getDimensionPixelSize(StyleableIds.PagerSlidingTabStrip_underlineHeight, (int) (2 * density));
        dividerPadding = a.getDimensionPixelSize(StyleableIds.PagerSlidingTabStrip_dividerPadding, (int) (12 * density));
        tabPadding = a.getDimensionPixelSize(StyleableIds.PagerSlidingTabStrip_tabPaddingLeftRight, (int) (24 * density));
        scrollOffset = a.getDimensionPixelSize(StyleableIds.PagerSlidingTabStrip_scrollOffset, (int) (52 * density));
        tabBackgroundResId = a.getResourceId(StyleableIds.PagerSlidingTabStrip_tabBackground, 0);
        shouldExpand = a.getBoolean(StyleableIds.PagerSlidingTabStrip_shouldExpand, shouldExpand);
        textAllCaps = a.getBoolean(StyleableIds.PagerSlidingTabStrip_textAllCaps, textAllCaps);
        a.recycle();

        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setAntiAlias(true);
        // Dividers are one dp wide.
        dividerPaint.setStrokeWidth(density);
    }

    public void setSelecter(Bitmap bitmap) {
        selecter = bitmap;
        // Redraws so the next onDraw uses the bitmap; passing null brings back the indicatorColor
        // rectangle.
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // This replaces whatever listener the pager had, so other code should register through
        // setOnPageChangeListener, which only stores delegatePageListener.
        pager.setOnPageChangeListener(new TabPageChangeListener(this));
        // Each call rebuilds the tabs from scratch, one per adapter page.
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = pager.getAdapter().getPageTitle(i);
            // Upper-casing uses the default locale, and a null title is set as is.
            tab.setText(textAllCaps && title != null ? title.toString().toUpperCase() : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // The text colour is chosen only here: white for the pager's current item and
            // tabTextColor for the rest.
            tab.setTextColor(i == pager.getCurrentItem() ? getResources().getColor(R.color.white) : tabTextColor);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            // An adapter that maps indexes gives each tab its own background.
            if (pager.getAdapter() instanceof IndexMapper)
                tab.setBackgroundResource(((IndexMapper) pager.getAdapter()).mapIndex(i));
            else if (tabBackgroundResId != 0)
                tab.setBackgroundResource(tabBackgroundResId);
            tab.setFocusable(true);
            tab.setOnClickListener(new TabClickListener(this, i));
            // With shouldExpand, width 0 and weight 1 give every tab an equal share of the strip;
            // -1 is MATCH_PARENT for the height.
            tabsContainer.addView(tab, i, shouldExpand ? new LinearLayout.LayoutParams(0, -1, 1.0f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new TabStripLayoutListener(this));
    }

    /**
     * Scrolls so the tab at position, plus offset pixels into it, sits scrollOffset from the left
     * edge. For example, a tab whose left edge is at 600 with offset 40 and scrollOffset 104 gives
     * 536. Position 0 with offset 0 gives 0, which keeps the first tab flush left. Only the empty
     * case is checked, so position must be a valid tab index.
     */
    void scrollToChild(int position, int offset) {
        if (tabsContainer.getChildCount() == 0)
            return;
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0)
            newScrollX -= scrollOffset;
        // lastScrollX records only scrolls made here, and the check skips repeating the same
        // scrollTo.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int tabCount = tabsContainer.getChildCount();
        // Nothing is drawn in the layout editor or before tabs exist, since getChildAt would
        // return null.
        if (isInEditMode() || tabCount == 0)
            return;
        int height = getHeight();

        // The indicator slides from the current tab toward the next one by the scrolled fraction.
        android.view.View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // For example, at offset 0.25 with the current tab at 0 to 200 and the next at 200 to 360,
        // the indicator spans 50 to 240.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            android.view.View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        if (selecter != null) {
            // A null source rectangle stretches the whole bitmap over the indicator area.
            canvas.drawBitmap(selecter, null, new RectF(lineLeft, height - indicatorHeight, lineRight, height), null);
        } else {
            rectPaint.setColor(indicatorColor);
            canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
        }

        rectPaint.setColor(underlineColor);
        // The underline is drawn after the indicator, so it covers the indicator's bottom
        // underlineHeight pixels.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        dividerPaint.setColor(dividerColor);
        // A divider goes at the right edge of every tab but the last, inset by dividerPadding at
        // the top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            android.view.View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }
}
