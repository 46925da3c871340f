package kr.co.melrelor.eos.mobile.chn.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import kr.co.melrelor.eos.mobile.chn.app.MainActivity;

/**
 * RelativeLayout that reports, on every measure pass, the height not covered by
 * the layout, the status bar and the activity's bottom bar (the soft keyboard height)
 * to its listener.
 */
public class DetectsSoftKeyboardRelayout extends RelativeLayout {
	
	private Rect visibleRect = new Rect();
	
	private IndexSelectListener keyboardListener = null;

	public DetectsSoftKeyboardRelayout(Context context) {
		super(context);
	}

	public DetectsSoftKeyboardRelayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetectsSoftKeyboardRelayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/* (non-Javadoc)
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The context must be a MainActivity, or the casts below throw. Example: display 1920,
		// visible top 50, measured 1300, bottom bar 120 gives 450.
		int actualHeigth = MeasureSpec.getSize(heightMeasureSpec);

		Activity resActivity = (Activity)getContext();
		resActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);
		
		int heightTop = visibleRect.top;
		
		int heightDiff = resActivity.getWindowManager().getDefaultDisplay().getHeight() - heightTop - 
				actualHeigth - ((MainActivity)getContext()).getBottomHeight();
		
		// The listener is called before the parent measures, on every pass, even when the value is
		// 0.
		if(keyboardListener != null)
			keyboardListener.onIndexSelected(heightDiff);
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Passing null stops the reports.
	 */
	public void setOnSoftKeyboardListener(IndexSelectListener listener) {
		keyboardListener = listener;
	}
}
