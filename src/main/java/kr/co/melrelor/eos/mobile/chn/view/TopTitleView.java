/*
 * A title bar with R.drawable.title as background and a bold white 15sp title centered in it.
 * Buttons can be added on demand, pinned to the left or right edge and centered vertically.
 * setTitleName takes either a string resource id or a plain string.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;

public class TopTitleView extends RelativeLayout {

    private TextView titleView;
    private RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    public TopTitleView(Context context) {
        super(context);
        initViews();
    }

    public TopTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TopTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        setBackgroundResource(R.drawable.title);
        // setPadding takes pixels, so this is 10 px on each side whatever the screen density.
        setPadding(10, 0, 10, 0);
        // -1 is RelativeLayout.TRUE, so the title is centered both horizontally and vertically.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        titleView = new TextView(getContext());
        titleView.setTextColor(getContext().getResources().getColor(R.color.white));
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Radius 1 with dy -2 puts the titlestroke-colored shadow 2 px above the text.
        titleView.setShadowLayer(1, 0, -2, getResources().getColor(R.color.titlestroke));
        addView(titleView, titleParams);
    }

    /**
     * A null button is ignored. The button's own layout params are replaced, and each call adds
     * another child. Two right buttons, including one from addRightImageButton, therefore share
     * the right edge and overlap.
     */
    public void addRightButton(Button right) {
        if (right != null) {
            LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            right.setLayoutParams(params);
            addView(right);
        }

    }

    public void addRightImageButton(ImageButton right) {
        if (right != null) {
            LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            right.setLayoutParams(params);
            addView(right);
        }

    }

    /**
     * Same as addRightButton, but the button is pinned to the left edge despite the parameter
     * name.
     */
    public void addLeftButton(Button right) {
        if (right != null) {
            LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            right.setLayoutParams(params);
            addView(right);
        }

    }

    /**
     * The int is read as a string resource id, not as a number to display.
     */
    public void setTitleName(int title) {
        titleView.setText(title);
    }

    public void setTitleName(String title) {
        titleView.setText(title);
    }

}
