/*
 * Groups one array of attribute ids with eleven index constants that point into it. Each index
 * constant names one position in that array, from 0 to 10, matching its eleven entries.
 */
package kr.co.melrelor.eos.mobile.chn;

public final class StyleableIds {
	/**
	 * The order of entries here is fixed by the index constants below, so inserting or reordering
	 * ids means renumbering those constants to match.
	 */
	public static final int[] PagerSlidingTabStrip = { 0x7f010000,
			0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
			0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a };
	/**
	 * Each constant is a position in PagerSlidingTabStrip, not an attribute id itself.
	 */
	public static final int PagerSlidingTabStrip_indicatorColor = 0;
	public static final int PagerSlidingTabStrip_underlineColor = 1;
	public static final int PagerSlidingTabStrip_dividerColor = 2;
	public static final int PagerSlidingTabStrip_indicatorHeight = 3;
	public static final int PagerSlidingTabStrip_underlineHeight = 4;
	public static final int PagerSlidingTabStrip_dividerPadding = 5;
	public static final int PagerSlidingTabStrip_tabPaddingLeftRight = 6;
	public static final int PagerSlidingTabStrip_scrollOffset = 7;
	public static final int PagerSlidingTabStrip_tabBackground = 8;
	public static final int PagerSlidingTabStrip_shouldExpand = 9;
	public static final int PagerSlidingTabStrip_textAllCaps = 10;
}
