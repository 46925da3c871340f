/*
 * Draws a horizontal bar graph from left, center and right images laid over a background, built in
 * code rather than inflated. setMax stores the scale and setProgress sizes the center piece
 * against it.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import kr.co.melrelor.eos.mobile.chn.R;

/**
 * 일반 막대 형태 그래프용
 */
public class Bar extends LinearLayout {
	private int max;

	private ImageView leftImage;
	private ImageView centerImage;
	private ImageView rightImage;

	public Bar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public Bar(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundResource(R.drawable.guild_info_level_bar_bg);
		leftImage = new ImageView(getContext());
		leftImage.setBackgroundResource(R.drawable.guild_info_level_bar_left);
		addView(leftImage);
		centerImage = new ImageView(getContext());
		centerImage.setBackgroundResource(R.drawable.guild_info_level_bar_center);
		addView(centerImage);
		rightImage = new ImageView(getContext());
		rightImage.setBackgroundResource(R.drawable.guild_info_level_bar_right);
		addView(rightImage);
	}

	/**
	 * 최대 레벨
	 * @param max
	 */
	public void setMax(int max) {
		this.max = max;
	}

	/**
	 * 진행도 설정
	 * @param progress
	 */
	public void setProgress(int progress) {
		// Zero hides all three pieces so only the background shows.
		if (progress == 0) {
			leftImage.setVisibility(GONE);
			centerImage.setVisibility(GONE);
			rightImage.setVisibility(GONE);
		} else {
			leftImage.setVisibility(VISIBLE);
			centerImage.setVisibility(VISIBLE);
			rightImage.setVisibility(VISIBLE);
			int barWidth = centerImage.getBackground().getIntrinsicWidth();
			// Width is the center image's intrinsic width times progress over max, multiplied
			// first: 10px, progress 3 and max 5 give 6px. max must be set non-zero beforehand,
			// since integer division by zero throws.
			centerImage.setLayoutParams(new LinearLayout.LayoutParams(barWidth * progress / max, LayoutParams.WRAP_CONTENT));
		}
	}
}
