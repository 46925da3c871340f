/*
 * Keeps the tab strip in step with its ViewPager. While the pager scrolls, it recolors the tabs,
 * records the position and offset, and scrolls the strip. When scrolling goes idle, it snaps the
 * strip to the current page. Each of the three events is forwarded to the strip's delegate
 * listener when one is set.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;

class TabPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final PagerSlidingTabStrip tabStrip;

    TabPageChangeListener(PagerSlidingTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Every tab child must be a TextView. The previous current tab goes back to the normal
        // color, and the tab at position turns white.
        TextView current = (TextView) this.tabStrip.tabsContainer.getChildAt(this.tabStrip.currentPosition);
        TextView next = (TextView) this.tabStrip.tabsContainer.getChildAt(position);
        current.setTextColor(this.tabStrip.tabTextColor);
        next.setTextColor(this.tabStrip.getResources().getColor(R.color.white));
        this.tabStrip.currentPosition = position;
        this.tabStrip.currentPositionOffset = positionOffset;
        // The scroll offset is the tab width times the fraction scrolled; for example, a 200-pixel
        // tab at offset 0.25 gives 50.
        this.tabStrip.scrollToChild(position, (int) (this.tabStrip.tabsContainer.getChildAt(position).getWidth() * positionOffset));
        // Forces a redraw with the updated position and offset.
        this.tabStrip.invalidate();
        if (this.tabStrip.delegatePageListener != null) {
            this.tabStrip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        if (this.tabStrip.delegatePageListener != null) {
            this.tabStrip.delegatePageListener.onPageSelected(position);
        }
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
        // state 0 is idle: snap the strip to the current page
        if (state == 0) {
            this.tabStrip.scrollToChild(this.tabStrip.pager.getCurrentItem(), 0);
        }
        if (this.tabStrip.delegatePageListener != null) {
            this.tabStrip.delegatePageListener.onPageScrollStateChanged(state);
        }
    }
}
