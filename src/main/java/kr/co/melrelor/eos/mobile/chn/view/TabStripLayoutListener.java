/*
 * One-shot layout listener. After the first global layout it unregisters itself, then syncs the
 * strip's current position with the pager and scrolls that tab into place.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.view.ViewTreeObserver;

class TabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStrip tabStrip;

    TabStripLayoutListener(PagerSlidingTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        this.tabStrip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.tabStrip.currentPosition = this.tabStrip.pager.getCurrentItem();
        this.tabStrip.scrollToChild(this.tabStrip.currentPosition, 0);
    }
}
