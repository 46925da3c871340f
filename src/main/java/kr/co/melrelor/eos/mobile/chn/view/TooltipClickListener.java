/*
 * Forwards a tooltip click to the tooltip view's dismiss listener. With no listener set, the click
 * does nothing.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.view.View;

class TooltipClickListener implements View.OnClickListener {
    final TooltipView tooltipView;

    TooltipClickListener(TooltipView tooltipView) {
        this.tooltipView = tooltipView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.tooltipView.dismissListener != null) {
            this.tooltipView.dismissListener.onTooltipAction();
        }
    }
}
