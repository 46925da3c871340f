package kr.co.melrelor.eos.mobile.chn.view;

public interface TooltipAction {
    /**
     * Single callback fired by TooltipClickListener when the tooltip is tapped.
     */
    void onTooltipAction();
}
