/*
 * Shows a timed "make item" popup. setup resets the round state and draws the item, and it needs
 * the views that createContentView looks up, so those views must exist first. show hides the done
 * button and calls startProgress, which counts the round and starts an ItemMakeProgressThread.
 * That thread animates the bar for duration ms, reports the count, and clicks doneButton if the
 * popup is still open. getResult returns progress, the number of rounds started since the last
 * setup.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.view.ItemImageView;

/**
 * 제작 팝업 
 */
public class ItemMakePopup extends PopupBase {
	private TextView makeTypeText;
	private ItemImageView itemImage;
	private AnimationDrawable overlayAnimation;
	RelativeLayout progressBack;
	ImageView progressCenter;
	
	TextView	 makeSecondText;
	
	Button doneButton;
	
	Context context;
	
	TextView itemName;
	
	/**
	 * Total number of items asked for; ItemMakeTextUpdater shows "(n/count)" only when this is
	 * above one.
	 */
	int count;
	/**
	 * Incremented by each startProgress call and reset to 0 by setup, so after one show it is 1.
	 */
	int progress;
	
	ProfileInfo item;
	
	/**
	 * Length of a round in milliseconds; setup sets it to 2000, which the thread loop and the bar
	 * width both use.
	 */
	int duration;
	
	
	public ItemMakePopup(Context context) {
		super(context);
		this.context = context;
	}
	
	
	/**
	 * Callable from the worker thread, because the label update is posted to the UI thread;
	 * context must be an Activity for the cast.
	 */
	void showCount(final int count) {
		((Activity)this.context).runOnUiThread(new ItemMakeTextUpdater(this, count));

	}

	
	@Override
	protected View createContentView() {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemmake = inflater.inflate(R.layout.p_itemmake, null);
		itemImage = (ItemImageView)itemmake.findViewById(R.id.itmemake_img_itemimg);
		itemName = (TextView)itemmake.findViewById(R.id.itmemake_txt_itemname);
		makeTypeText = (TextView)itemmake.findViewById(R.id.itmemake_txt_maketype);
		overlayAnimation = (AnimationDrawable)itemmake.findViewById(R.id.itmemake_img_itemoverlayer).getBackground();
		progressBack = (RelativeLayout)itemmake.findViewById(R.id.itmemake_ly_itemprogressback);
		progressCenter = (ImageView)itemmake.findViewById(R.id.itmemake_img_itemprogresscenter);
		makeSecondText = (TextView)itemmake.findViewById(R.id.itmemake_txt_makesecond);
		return itemmake;
	}

	
	/**
	 * Returns this so the caller can chain show(). With count 3, the label starts as "(0/3)".
	 */
	public ItemMakePopup setup(int titleResource, ProfileInfo item, int count) {
		super.setTitleText(getContext().getString(titleResource));
		
		this.count = count;
		this.item = item;
		// Restarts the round counter, so a reused popup reports rounds counted from this setup.
		progress = 0;
		
		itemImage.setItemInfo(item);
		
		duration = 2000;
		
		makeSecondText.setText("0.0");
		
		showCount(0);
		
		return this;
	}
	
	
	@Override
	protected Object getResult() {
		return this.progress;
	}
	
	public void startProgress() {
		progress++;
		ItemMakeProgressThread t = new ItemMakeProgressThread(this);
		t.start();
	}
	
	public int getCount() {
		return count;
	}
	
	public int getProgress() {
		return progress;
	}
	
	/**
	 * Keeps the base's done button so ItemMakeCompleteClicker can click it when the timer ends.
	 */
	@Override
	protected Button setupDoneButton() {
		doneButton = super.setupDoneButton();
		return doneButton;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// The overlay frame animation plays only while the window has focus.
		if(hasFocus) overlayAnimation.start();
		else		 overlayAnimation.stop();
	}
	
	
	@Override
	public void show() {
		super.show();
		// The round finishes by itself, so done is hidden and only the cancel button shows, with
		// the wide background.
		this.doneButton.setVisibility(View.GONE);
		super.setupCancelButton().setBackgroundResource(R.drawable.popup_btn_w524_r);
		startProgress();
	}
	
}
