/*
 * Builds its whole layout in code without inflating a resource: a category bar with a left label,
 * a right label and a divider, then a ListView of guild skills. loadSkills fills the list straight
 * from DataManager's patch list when one exists. Otherwise it starts a GuildSkillLoadTask for this
 * view. Row taps go to a GuildSkillItemClickListener built on this view.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.DataManager;

public class GuildSkillListView extends LinearLayout {
	/** 길드 스킬 리스트 view */
	ListView skillList;
	/** 카테고리 bar 우측 레이블 id */
	private final int labelViewId = 101; 

	/**
	 * Constructor
	 * @param context
	 */
	public GuildSkillListView(Context context) {
		super(context);
		buildLayout();
	}

	/**
	 * Constructor
	 * @param context
	 * @param attrs
	 */
	public GuildSkillListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		buildLayout();
	}
	
	/**
	 * UI 초기화
	 */
	private void buildLayout() {
		// 최상위 view group
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.drawable.paper_bg_h792);

		// description text
		int padding = (int) getResources().getDimension(R.dimen.dp5);
		RelativeLayout desLayout = new RelativeLayout(getContext());
		desLayout.setBackgroundResource(R.drawable.category_bar);
		desLayout.setPadding(padding, 0, padding, 0);

		RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The 2-pixel top margin is raw pixels, and both labels use it so they line up in the bar.
		labelParams.setMargins(0, 2, 0, 0);

		TextView label = new TextView(getContext());
		label.setTypeface(label.getTypeface(), Typeface.BOLD);
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		label.setTextColor(getResources().getColor(R.color.blackbrown));
		label.setShadowLayer(1, 0, 2, getResources().getColor(R.color.whitea6));
		label.setText(R.string.guild_benefit);
		label.setLayoutParams(labelParams);
		desLayout.addView(label);

		// A fresh params object is needed here, because reusing the first one would give the left
		// label the ALIGN_PARENT_RIGHT rule as well, since both views would share it.
		labelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		labelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		labelParams.setMargins(0, 2, 0, 0);

		label = new TextView(getContext());
		// The id 101 is what the divider's LEFT_OF rule refers to; it only needs to be unique
		// among the bar's children.
		label.setId(labelViewId);
		label.setPadding(padding, 0, padding, 0);
		label.setTypeface(label.getTypeface(), Typeface.BOLD);
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		label.setTextColor(getResources().getColor(R.color.blackbrown));
		label.setShadowLayer(1, 0, 2, getResources().getColor(R.color.whitea6));
		label.setText(R.string.guild_uselevel);
		label.setLayoutParams(labelParams);
		desLayout.addView(label);

		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The divider sits immediately to the left of the right-hand label.
		rParams.addRule(RelativeLayout.LEFT_OF, labelViewId);
		ImageView divider = new ImageView(getContext());
		divider.setBackgroundResource(R.drawable.category_bar_divide);
		divider.setLayoutParams(rParams);
		desLayout.addView(divider);

		addView(desLayout);

		// skill list
		LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The list's top margin comes from the dpn11 dimension, and its width matches the parent.
		lParams.setMargins(0, (int) getResources().getDimension(R.dimen.dpn11), 0, 0);

		skillList = new ListView(getContext());
		skillList.setLayoutParams(lParams);
		// The selector and cache hint both use the temp color, the divider is removed and the
		// fading edge has zero length, replacing the list's stock pressed highlight, separators
		// and edge fade.
		skillList.setCacheColorHint(getResources().getColor(R.color.temp));
		skillList.setSelector(R.color.temp);
		skillList.setDivider(null);
		skillList.setFadingEdgeLength(0);
		skillList.setOnItemClickListener(new GuildSkillItemClickListener(this));
		addView(skillList);
	}

	/**
	 * 길드 스킬 load 요청,
	 * 데이터가 없으면 비동기로 load
	 */
	public void loadSkills() {
		// A null patch list starts a GuildSkillLoadTask for this view; a non-null list, even an
		// empty one, gets a new GuildSkillAdapter at once, which replaces any earlier adapter.
		if(DataManager.getInstance().getPatchList() == null) {
			new GuildSkillLoadTask(this).execute();
		} else {
			skillList.setAdapter(new GuildSkillAdapter(this, getContext(), 0, DataManager.getInstance().getPatchList()));
		}
	}

}
