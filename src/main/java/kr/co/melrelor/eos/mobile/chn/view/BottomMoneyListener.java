/*
 * Feeds counter events into the bottom control. The start value becomes the shown money and the
 * last update time, an index change becomes the title bar count, and the other events are ignored.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import kr.co.melrelor.eos.mobile.chn.data.CounterListener;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

class BottomMoneyListener implements CounterListener {

    final BottomControlView bottomControl;

    BottomMoneyListener(BottomControlView bottomControl) {
        this.bottomControl = bottomControl;
    }

    @Override
    public void onStartTime(long value) {
        // A negative value is shown as 0, but the raw value is still stored as the last update
        // time; for example, -5 shows 0 and stores -5.
        if (value < 0) {
            bottomControl.moneyCount.setMoney(0L);
        } else {
            bottomControl.moneyCount.setMoney(value);
        }
        UserDataManager.getInstance().setLastUpdateTime(value);
    }

    @Override
    public void onElapsed(long value) {
    }

    @Override
    public void onIndexChanged(int index) {
        bottomControl.titleBar.setCnt(index);
    }

    @Override
    public void onCountChanged(int count) {
    }

    @Override
    public void onEndTime(long value) {
    }
}
