/*
 * Builds the bottom bar from a home button, a CommunityTabView tab bar and an inflated info panel
 * showing job icon, level digits, character and server names, and money. reset puts the bar into a
 * locked, blank state, and setCharacter fills it from a ShopState, drawing the level as separate
 * tens and ones digit images looked up by drawable name. setLockOff enables or disables the three
 * interactive parts together. toggleCharacterChange shows or hides the activity's character-change
 * panel and flips the arrow. The money listener gets the character's start time and is removed
 * from UserDataManager's observers when the view is detached.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.handler.GameLoader;
import kr.co.melrelor.eos.mobile.chn.data.CounterListener;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ShopState;
import kr.co.melrelor.eos.util.HtmlFormatter;
import kr.co.melrelor.eos.util.Logger;

public class BottomControlView extends LinearLayout {

	/** 직업 이미지 */
	private ImageView jobImage;
	/** 메뉴 화살표 */
	private ImageView arrowImage;
	/** 레벨 표시 */
	private ImageView levelImage;
	/** 레벨 일의 단위 */
	private ImageView levelOneImage;
	/** 레벨 십의 단위 */
	private ImageView levelTenImage;
	/** 캐릭터 이름 */
	private TextView nameView;
	/** 서버 이름 */
	private TextView serverView;
	/** 머니 카운터 이미지 */
	MoneycountLayout moneyCount;
	/** 홈 버튼 */
	private Button homeButton;
	/**
	 * Created in initView as a BottomMoneyListener; setCharacter hands it the start time, and
	 * onDetachedFromWindow unregisters it.
	 */
	CounterListener eventListener;
	/** 타이틀 바 */
	CommunityTabView titleBar;
	/** 정보 */
	private RelativeLayout infoLayout;
	/** 캐릭터 변경 뷰 */
	private CharaterChangeView characterChangeView;

	public BottomControlView(Context context) {
		super(context);
		initView();
	}

	public BottomControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		homeButton = new Button(getContext());
		// The home button starts disabled, as does infoLayout below; setLockOff(true) enables both
		// along with the tab bar.
		homeButton.setEnabled(false);
		homeButton.setBackgroundResource(R.drawable.tabbar_home);
		homeButton.setOnClickListener(new BottomMessageClickListener(BottomControlView.this));
		homeButton.setTextSize(11);
		homeButton.setTextColor(getResources().getColor(R.color.white));
		homeButton.setPadding(0, 3, 0, 0);
		homeButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		addView(homeButton);

		titleBar = new CommunityTabView(getContext());
		addView(titleBar);

		// Inflated with a null root, so layout_ attributes on the file's root element are not
		// applied; addView gives it default parameters.
		infoLayout = (RelativeLayout) inflate(getContext(), R.layout.v_bottomcontrol, null);
		infoLayout.setEnabled(false);
		// While enabled, a tap on the info panel goes to BottomToggleClickListener, which gets
		// this view.
		infoLayout.setOnClickListener(new BottomToggleClickListener(BottomControlView.this));
		jobImage = (ImageView) infoLayout.findViewById(R.id.bottomcontrol_img_job);
		arrowImage = (ImageView) infoLayout.findViewById(R.id.bottomcontrol_img_arrow);
		levelImage = (ImageView) infoLayout.findViewById(R.id.bottomcontrol_img_lv);
		levelOneImage = (ImageView) infoLayout.findViewById(R.id.bottomcontrol_img_lv_1);
		levelTenImage = (ImageView) infoLayout.findViewById(R.id.bottomcontrol_img_lv_10);
		nameView = (TextView) infoLayout.findViewById(R.id.bottomcontrol_img_charatername);
		serverView = (TextView) infoLayout.findViewById(R.id.bottomcontrol_img_servername);
		moneyCount = (MoneycountLayout) infoLayout.findViewById(R.id.bottomcontrol_ly_moneycount);
		
		addView(infoLayout);
		eventListener = new BottomMoneyListener(BottomControlView.this);
	}

	/**
	 * 캐릭터 선택창을 연다.<br/>
	 * 창이 이미 열려있는 상태면 닫는다.
	 */
	final void toggleCharacterChange() {
		// Looked up on every call, so the context must be an Activity whose layout contains
		// main_charaterchange.
		characterChangeView = (CharaterChangeView) ((Activity) getContext()).findViewById(R.id.main_charaterchange);
		// A visible panel is hidden and the arrow points up; in any other state (INVISIBLE or
		// GONE) it is shown through show() and the arrow points down.
		if (characterChangeView.getVisibility() == View.VISIBLE) {
			characterChangeView.setVisibility(View.GONE);
			arrowImage.setBackgroundResource(R.drawable.tabbar_user_info_up);
		} else {
			characterChangeView.show();
			arrowImage.setBackgroundResource(R.drawable.tabbar_user_info_do);
		}
	}

	/**
	 * 선택한 캐릭터 정보를 바탕으로 실제 화면을 설정한다.
	 * 
	 * @param shopState 캐릭터 정보
	 */
	final void setCharacter(ShopState shopState) {

		levelImage.setVisibility(View.VISIBLE);
		arrowImage.setVisibility(View.VISIBLE);
		homeButton.setText(getResources().getString(R.string.downtap_home));
		titleBar.setTitle(true);
		eventListener.onStartTime(shopState.startTime);
		// The job icon resource is resolved from shopState.mode through
		// HtmlFormatter.getResourceId, with 0 as the first argument.
		jobImage.setBackgroundResource(HtmlFormatter.getResourceId(0, shopState.mode));
		nameView.setText(shopState.shopName);
		serverView.setText(shopState.text);

		// When level is 0, the digit images keep their previous state. After reset() both are
		// hidden.
		if (shopState.level != 0) {
			levelOneImage.setVisibility(View.VISIBLE);
			// Splits the level into digits: level 37 gives tenValue 3 and oneValue 7, and level 5
			// gives tenValue 0 and oneValue 5.
			int tenValue = shopState.level / 10;
			int oneValue = shopState.level % 10;
			// A single digit hides the tens image and gives the ones image a 12dp right margin;
			// two digits use 8dp and show both images.
			if (tenValue == 0) {
				levelTenImage.setVisibility(View.INVISIBLE);
				try {
					// The drawable is found by name, such as tabbar_lv_num_7, in this app's
					// package; getIdentifier returns 0 when no such drawable exists.
					int resourceId = getResources().getIdentifier("tabbar_lv_num_" + String.valueOf(oneValue), "drawable", getContext().getPackageName());
					levelOneImage.setBackgroundResource(resourceId);
					// 12dp is scaled by the display density and truncated, so at density 1.5 the
					// margin is 18 pixels.
					float dimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
					RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) levelOneImage.getLayoutParams();
					param.rightMargin = (int) dimension;
					levelOneImage.setLayoutParams(param);
				} catch (Exception e) {
					Logger.warn(this, "Failure to get Drawable");
				}
			} else {
				levelTenImage.setVisibility(View.VISIBLE);
				try {
					int resourceId = getResources().getIdentifier("tabbar_lv_num_" + String.valueOf(oneValue), "drawable", getContext().getPackageName());
					levelOneImage.setBackgroundResource(resourceId);
					float dimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
					RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) levelOneImage.getLayoutParams();
					param.rightMargin = (int) dimension;
					levelOneImage.setLayoutParams(param);
					// The tens digit is set last, so a failure earlier in this block leaves the
					// visible tens image with its previous background.
					resourceId = getResources().getIdentifier("tabbar_lv_num_" + String.valueOf(tenValue), "drawable", getContext().getPackageName());
					levelTenImage.setBackgroundResource(resourceId);
				} catch (Exception e) {
					Logger.warn(this, "Failure to get Drawable");
				}
			}
		}
	}

	/**
	 * 버튼 활성화
	 * @param flag 활성화 여부
	 */
	final void setLockOff(boolean flag) {
		homeButton.setEnabled(flag);
		titleBar.setEnabled(flag);
		infoLayout.setEnabled(flag);
	}

	/**
	 * 화면을 기본 상태로 되돌린다.
	 */
	public void reset() {
		// Locks the controls first, then hides the level, arrow and digit images and clears every
		// text.
		setLockOff(false);
		levelImage.setVisibility(View.INVISIBLE);
		arrowImage.setVisibility(View.INVISIBLE);
		levelOneImage.setVisibility(View.INVISIBLE);
		levelTenImage.setVisibility(View.INVISIBLE);
		homeButton.setText("");
		titleBar.setTitle(false);
		// The money display is zeroed directly on MoneycountLayout, not through eventListener.
		moneyCount.setMoney(0);
		nameView.setText("");
		serverView.setText("");
		jobImage.setBackgroundResource(R.drawable.tabbar_job_dim);
	}

	/**
	 * 서버에 정보를 요청한다.
	 */
	public void requestServerInfo(String groupName, int serverId, int groupId){
		 // Each call starts its own GameLoader, passing serverId, groupId and groupName in that
		 // order.
		 GameLoader gLoader = new GameLoader(getContext());
		 gLoader.setListener(new BottomControlCallback(BottomControlView.this));
		 gLoader.execute(serverId, groupId, groupName);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes the money listener from the shared UserDataManager when the view leaves the
		// window.
		if (eventListener != null) {
			UserDataManager.getInstance().removeObserver(eventListener);
		}
	}
}
