/*
 * A popup whose background and two buttons all close it on tap, with its inflated content aligned
 * to the bottom right. show makes it visible. onClick first hides it, then the change-character
 * button pushes a ServerListFragment onto the back stack unless the main fragment already is one,
 * and the current-character button clears the back stack and replaces it with a TotalInfoFragment.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.app.ServerListFragment;
import kr.co.melrelor.eos.mobile.chn.app.TotalInfoFragment;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;

public class CharaterChangeView extends LinearLayout implements View.OnClickListener {

	/** 실제 컨텐츠 뷰 */
	private View contentView;

	public CharaterChangeView(Context context) {
		super(context);
		initView();
	}
	
	public CharaterChangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView() {
		// The popup itself is a click target, so a tap on its background reaches onClick, hides it
		// and falls to the default case.
		setOnClickListener(this);
		setBackgroundResource(R.drawable.tabbar_popup_bg);
		setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		
		contentView = inflate(getContext(), R.layout.v_charaterchange, null);
		contentView.findViewById(R.id.charaterchange_btn_changechara).setOnClickListener(this);
		contentView.findViewById(R.id.charaterchange_btn_nowchara).setOnClickListener(this);
		addView(contentView);
	}
	
	public void show(){
		setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Hiding before the switch means every click, on either button or on the background,
		// closes the popup.
		setVisibility(View.GONE);
		
		switch (v.getId()) {
		case R.id.charaterchange_btn_changechara:
			// Compares exact classes, so a subclass of ServerListFragment in the main slot still
			// gets a new one pushed.
			if(FragmentNavigator.getInstance().getMainFragment(getContext()).getClass() != ServerListFragment.class)
			FragmentNavigator.getInstance().addFragmentToBackStack(getContext(), new ServerListFragment());
			break;
		case R.id.charaterchange_btn_nowchara:
			// Clears the whole back stack before replacing, so the TotalInfoFragment ends up
			// alone.
			FragmentNavigator.getInstance().popAllBackStack(getContext());
			FragmentNavigator.getInstance().replaceFragment(getContext(), new TotalInfoFragment());
			break;
		default:
			break;
		}
	}
}
