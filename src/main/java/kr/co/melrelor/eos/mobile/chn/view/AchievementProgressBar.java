/*
 * Draws a segmented progress bar from left, middle and right image pieces over a background image,
 * with a value/total label. setProgress turns a value and total into a rounded-up percentage and
 * sizes the middle piece against the background drawable's intrinsic width, so whichever style
 * method ran last decides the width it measures against. setNormalStyle and setInfoTitleStyle each
 * swap in a full drawable set for the four images.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;

/**
 * 업적 진행도 바 
 */
public class AchievementProgressBar extends RelativeLayout {
	private ImageView leftEdge;
	private ImageView middle;
	private ImageView rightEdge;
	private ImageView background;
	private TextView valueText;

	public AchievementProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public AchievementProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public AchievementProgressBar(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.v_achprogressbar, this);
		background = (ImageView) findViewById(R.id.progressbar_background);
		leftEdge = (ImageView) findViewById(R.id.progressbar_left_edge);
		middle = (ImageView) findViewById(R.id.progressbar_mid);
		rightEdge = (ImageView) findViewById(R.id.progressbar_right_edge);
		valueText = (TextView) findViewById(R.id.progressbar_progress_value);
	}

	/**
	 * 일반 업적용 스타일로 설정
	 */
	public void setNormalStyle() {
		leftEdge.setBackgroundResource(R.drawable.achieve_bar_1_l);
		rightEdge.setBackgroundResource(R.drawable.achieve_bar_1_r);
		background.setBackgroundResource(R.drawable.achieve_bar_1_bg);
		middle.setBackgroundResource(R.drawable.achieve_bar_1_c_and);
	}

	/**
	 * 진행도 설정
	 * @param value
	 * @param total
	 */
	public void setProgress(int value, int total) {
        // The percentage rounds up, so any positive value shows at least 1%: for 1 of 30, 3.33
        // becomes 4.
        int percent = (int) Math.ceil((double) value / (double) total * 100);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay();

        // When value exceeds total nothing is changed, not even the label.
        if (value <= total) {
            // Below 5% the middle piece is not resized; from 1% to 4% only the left edge is made
            // visible.
            if (percent >= 5) {
                leftEdge.setVisibility(VISIBLE);

                LayoutParams layoutParams = (LayoutParams)middle.getLayoutParams();
                middle.setVisibility(VISIBLE);
                // Integer division happens before the multiply, so the width moves in whole steps:
                // a 301px background gives (300 / 100) = 3, and 50% becomes 150px.
                layoutParams.width = (background.getBackground().getIntrinsicWidth() - 1) / 100 * percent;

                // At 100% the computed width is discarded for MATCH_PARENT constrained between the
                // two edges, so the middle fills exactly the gap and the right edge appears.
                if (percent == 100) {
                    layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(ALIGN_TOP, R.id.progressbar_left_edge);
                    layoutParams.addRule(LEFT_OF, R.id.progressbar_right_edge);
                    layoutParams.addRule(RIGHT_OF, R.id.progressbar_left_edge);
                    layoutParams.addRule(CENTER_IN_PARENT);

                    rightEdge.setVisibility(VISIBLE);
                } else {
                    // Below 100% the current params keep the computed width and are anchored to
                    // the right of the left edge, so the bar grows rightward.
                    layoutParams.addRule(RIGHT_OF, R.id.progressbar_left_edge);
                    layoutParams.addRule(CENTER_IN_PARENT);
                    layoutParams.addRule(ALIGN_TOP, R.id.progressbar_left_edge);
                }

                middle.setLayoutParams(layoutParams);
            } else if (percent > 0)
                leftEdge.setVisibility(VISIBLE);

            valueText.setText(value + "/" + total);
        }
	}
	
	/**
	 * 정보 타이틀용 스타일로 설정
	 */
	public void setInfoTitleStyle(){
		leftEdge.setBackgroundResource(R.drawable.info_title_pbar_l);
		rightEdge.setBackgroundResource(R.drawable.info_title_pbar_r);
		background.setBackgroundResource(R.drawable.info_title_pbar_bg);
		middle.setBackgroundResource(R.drawable.info_title_pbar_c);
		// Also clears padding, unlike setNormalStyle, so the info-title bar sits flush in its
		// container.
		setPadding(0, 0, 0, 0);
	}
}
