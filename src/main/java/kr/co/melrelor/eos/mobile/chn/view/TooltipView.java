/*
 * Inflates v_tooltip and shows item details in its TooltipContentView inside a scroll view.
 * setItemInfo makes the tooltip visible, scrolls back to the top and hands the info to the content
 * view. Clicks on the content view go to a TooltipClickListener built with this view. The listener
 * from setOnDismissListener is only stored here, in a package-private field.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;

public class TooltipView extends RelativeLayout implements View.OnClickListener {

    private ScrollView scrollView;
    private TooltipContentView contentView;
    TooltipAction dismissListener;

    public TooltipView(Context context) {
        super(context);
        initViews();
    }

    public TooltipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TooltipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.v_tooltip, this);

        scrollView = (ScrollView) findViewById(R.id.tooltip_scr_scroll);
        contentView = (TooltipContentView) findViewById(R.id.tooltip_lin_content);
        contentView.setOnClickListener(new TooltipClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        default:
            break;
        }
    }

    public void setItemInfo(final ProfileInfo info) {
        setVisibility(View.VISIBLE);
        // Without this, a new item would open at the scroll offset left by the previous one.
        scrollView.scrollTo(0, 0);
        contentView.setItemInfo(info);
    }

    public void setOnDismissListener(TooltipAction dismissListener) {
        this.dismissListener = dismissListener;
    }

}
