/*
 * Pages through a set of tip images in a ViewFlipper, moved by the arrow buttons or by horizontal
 * flings on an image. setData must be called before the view is created, because createView shows
 * the title and builds one ImageView per resource. pageIndex mirrors the flipper's displayed
 * child: the two show methods move both together, and updateControls then refreshes the arrow
 * states and the "n/total" page label from it.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;
import kr.co.melrelor.eos.util.HtmlFormatter;

public class TipPageFragment extends BaseFragment implements GestureDetector.OnGestureListener, View.OnClickListener{
	private int pageImages[];
	private int pageIndex = 0;

	private TextView titleText;
	private TextView pageText;
	private String title;
	private ViewFlipper pageFlipper;
	private Button leftArrowButton;
	private Button rightArrowButton;
	
	/**
	 * Package-visible because each page's TipPageTouchListener feeds its touch events into this
	 * detector.
	 */
	GestureDetector gestureDetector;
	
	private void populateImages() {
		// Clearing first keeps a second call, such as when the view is rebuilt, from stacking
		// duplicate pages.
		pageFlipper.removeAllViews();

		for (int i = 0; i < pageImages.length; i++) {
			ImageView pageView = new ImageView(getActivity());
			pageView.setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.FILL_PARENT));
			pageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

			pageView.setImageResource(pageImages[i]);
			pageView.setOnTouchListener(new TipPageTouchListener(this));

			pageFlipper.addView(pageView);
		}

		// The page index lives in a field, so a rebuilt view reopens on the page last shown rather
		// than the first.
		pageFlipper.setDisplayedChild(pageIndex);
	}
	
	/**
	 * The animations are set before each move because one flipper serves both directions. The
	 * index is not bounds-checked here, so callers stay in range through the disabled arrows or
	 * the checks in onFling.
	 */
	private void showNextPage() {
		pageFlipper.setInAnimation(getActivity(), R.anim.slide_in_right);
		pageFlipper.setOutAnimation(getActivity(), R.anim.slide_out_left);
		pageFlipper.showNext();
		pageIndex++;
	}

	private void showPreviousPage() {
		pageFlipper.setInAnimation(getActivity(), android.R.anim.slide_in_left);
		pageFlipper.setOutAnimation(getActivity(), android.R.anim.slide_out_right);
		pageFlipper.showPrevious();
		pageIndex--;
	}
	
	/**
	 * With three pages, index 0 disables the left arrow and shows "1/3", and index 2 disables the
	 * right arrow and shows "3/3". A single page disables both arrows.
	 */
	private void updateControls() {
		if (pageIndex <= 0)
			leftArrowButton.setEnabled(false);
		else
			leftArrowButton.setEnabled(true);

		if (pageIndex >= pageImages.length - 1)
			rightArrowButton.setEnabled(false);
		else
			rightArrowButton.setEnabled(true);

		pageText.setText(new StringBuilder().append(pageIndex + 1).append("/")
				.append(pageImages.length).toString());
	}
	
	@Override
	protected ViewGroup createView(LayoutInflater inflater) {
		ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.f_tipcontent,
				null);

		leftArrowButton = (Button) layout.findViewById(R.id.tipcontent_btn_arrowl);
		leftArrowButton.setOnClickListener(this);

		rightArrowButton = (Button) layout.findViewById(R.id.tipcontent_btn_arrowr);
		rightArrowButton.setOnClickListener(this);

		titleText = (TextView) layout.findViewById(R.id.tipcontent_txt_title);
		titleText.setText(title);

		pageText = (TextView) layout.findViewById(R.id.tipcontent_txt_page);

		// Each page image forwards its touches to this detector through TipPageTouchListener, and
		// the detector reports gestures back to this fragment.
		gestureDetector = new GestureDetector(getActivity(), this);
		
		pageFlipper = (ViewFlipper) layout.findViewById(R.id.tipcontent_ly_flipper);

		// populateImages needs pageFlipper, so it runs after the lookup above. updateControls then
		// sets the initial arrow states and label.
		populateImages();
		updateControls();
		
		HtmlFormatter.setupButton(leftArrowButton);
		HtmlFormatter.setupButton(rightArrowButton);
		
		return layout;
	}
	
	@Override
	protected TopTitleView configureTitle(TopTitleView title) {
		title.setTitleName(R.string.tip_title);
		return title;
	}

	/**
	 * Varargs lets each tip supply any number of pages. The array is stored as passed and only
	 * read once the view is created.
	 */
	public void setData(String title, int... resources){
		this.title = title;
		this.pageImages = resources;
	}

	@Override
	public void onClick(View v) {
		// A click from a view other than the two arrows only re-runs updateControls.
		switch(v.getId()){
		case R.id.tipcontent_btn_arrowl:
			showPreviousPage();
			break;
		case R.id.tipcontent_btn_arrowr:
			showNextPage();
			break;
		}
		
		updateControls();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A fling that drifts more than 250 pixels vertically is ignored. Otherwise a leftward
		// move of over 120 pixels with a horizontal speed above 200 advances, and the mirror-image
		// rightward move goes back, each only when a page exists in that direction; on the last
		// page, for example, a leftward fling does nothing.
		if (Math.abs(e1.getY() - e2.getY()) > 250)
			return false;
		if (pageIndex < pageImages.length - 1 && e1.getX() - e2.getX() > 120
				&& Math.abs(velocityX) > 200) {
			showNextPage();
		} else if (pageIndex > 0 && e2.getX() - e1.getX() > 120
				&& Math.abs(velocityX) > 200) {
			showPreviousPage();
		}
		updateControls();

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
