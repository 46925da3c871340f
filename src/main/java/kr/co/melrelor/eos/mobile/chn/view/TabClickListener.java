/*
 * Click handler for one tab of the sliding strip. The index captured at construction is the pager
 * page it selects.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip tabStrip;
    private final int position;

    TabClickListener(PagerSlidingTabStrip tabStrip, int index) {
        this.tabStrip = tabStrip;
        this.position = index;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.tabStrip.pager.setCurrentItem(this.position);
    }
}
