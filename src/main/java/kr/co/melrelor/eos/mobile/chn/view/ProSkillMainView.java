/*
 * Shows one character's profession panel. setSkill looks up the catalog entry for the skill's
 * level and hands it to the embedded title layout. It then rebuilds the info row with a section
 * chosen by that level: level 1 gets a single full-width row, levels 2 and 3 get three equal
 * tappable columns, and levels 4 and 5 get two. setProtype instead fills the header icon, title
 * and empty-state message for a character without such a job. Each constructor binds every child
 * view once in initViews, so those fields are non-null before any other method runs.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.DataManager;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ItemCatalog;
import kr.co.melrelor.eos.mobile.chn.model.SlotInfo;

public class ProSkillMainView extends RelativeLayout {
	
	/**
	 * Catalog entry of the last skill passed to setSkill; null until setSkill has run once.
	 */
	private ItemCatalog jobInfo;
	
	private ProSkillTitleLayout titleLayout;
	private ImageView jobIcon;
	private TextView infoEmptyText;
	/**
	 * Row that receives the generated section; setSkill clears it first, so sections never stack.
	 */
	LinearLayout infoLayout;
	
	public ProSkillMainView(Context context) {
		super(context);
		initViews();
	}

	public ProSkillMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ProSkillMainView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	/**
	 * Inflates the layout into this view itself and then caches its children; each constructor
	 * calls this before anything else.
	 */
	private void initViews() {
		inflate(getContext(), R.layout.v_proskillmain, this);
		jobIcon = (ImageView) findViewById(R.id.proskillmain_txt_type);
		infoEmptyText = (TextView) findViewById(R.id.proskillmain_txt_infoempty);
		infoLayout = (LinearLayout) findViewById(R.id.proskillmain_ly_info);
		titleLayout = (ProSkillTitleLayout) findViewById(R.id.proskillmain_ly_proskilltitle);
	}
	
	/**
	 * Picks the header icon and section builder by level: 1 gives the detector row, 2 and 3 give
	 * three columns, 4 and 5 give two columns. Any other value leaves the icon as it was and adds
	 * nothing, so infoLayout ends up visible but empty.
	 */
	private void showJobSection(int index, ItemCatalog info) {
		switch(index) {
		case 1:
			jobIcon.setImageResource(R.drawable.info_title_job_detector);
			addDetectorSection(info);
			break;
		case 2:
			jobIcon.setImageResource(R.drawable.info_title_job_archana);
			addThreeColumnSection(info);
			break;
		case 3:
			jobIcon.setImageResource(R.drawable.info_title_job_tuner);
			addThreeColumnSection(info);
			break;
		case 4:
			jobIcon.setImageResource(R.drawable.info_title_job_alche);
			addTwoColumnSection(info);
			break;
		case 5:
			jobIcon.setImageResource(R.drawable.info_title_job_chef);
			addTwoColumnSection(info);
			break;
		}
	}
	
	/**
	 * Builds one full-width row holding an icon, a fixed message to its right and the first name
	 * below it. It reads info.names[0], so names must hold at least one entry.
	 */
	private void addDetectorSection(ItemCatalog info) {
		RelativeLayout.LayoutParams layoutParam;
		
		RelativeLayout jobLayout = new RelativeLayout(getContext());
		jobLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		ImageView iconText = new ImageView(getContext());
		layoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParam.topMargin = 10;
		// Margins here are raw pixels, not dp: 52*2 gives 104 px, 24*2 gives 48 px and 28*2 gives
		// 56 px, so the row's proportions change with screen density.
		layoutParam.leftMargin = 52 * 2;
		// The fixed id lets the description sit RIGHT_OF this icon and the level text sit BELOW
		// it. RelativeLayout rules match by id, so changing this value means changing both rules.
		iconText.setId(111);
		iconText.setLayoutParams(layoutParam);
		
		TextView descText = new TextView(getContext());
		layoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParam.addRule(RelativeLayout.RIGHT_OF, 111);
		layoutParam.leftMargin = 24 * 2;
		descText.setLayoutParams(layoutParam);
		descText.setTextAppearance(getContext(), R.style.darkbrownd1w6);
		descText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		
		TextView levelText = new TextView(getContext());
		layoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParam.addRule(RelativeLayout.BELOW, 111);
		layoutParam.topMargin = 4 * 2;
		layoutParam.leftMargin = 28 * 2;
		levelText.setLayoutParams(layoutParam);
		levelText.setTextAppearance(getContext(), R.style.darkbrownd1w6);
		levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		
		jobLayout.setBackgroundResource(R.drawable.btn_job_w596);
		iconText.setImageResource(R.drawable.btn_job_detector);
		descText.setText(R.string.proskill_resourcespc_message);
		levelText.setText(info.names[0]);
		
		jobLayout.addView(iconText);
		jobLayout.addView(descText);
		jobLayout.addView(levelText);
		infoLayout.addView(jobLayout);
	}
	
	/**
	 * Two side-by-side columns, each with weight 0.5, so they split the width evenly apart from
	 * the 1 px margins between them. The left column shows info.names[0] and uses
	 * ProSkillInfoClickListener; the right column shows a learn caption and uses
	 * ProSkillLearnClickListener.
	 */
	private void addTwoColumnSection(ItemCatalog info) {
		LinearLayout.LayoutParams layoutParam;
		
		LinearLayout learnLayout = new LinearLayout(getContext());
		layoutParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParam.rightMargin = 1;
		layoutParam.weight = 0.5f;
		learnLayout.setLayoutParams(layoutParam);
		learnLayout.setOrientation(LinearLayout.VERTICAL);
		learnLayout.setOnClickListener(new ProSkillInfoClickListener(this, info));
		// Starts disabled, so a tap does not reach its listener until the view is enabled.
		learnLayout.setEnabled(false);
		
		// One param object each is shared by the icons and by the texts of both columns, so
		// editing it changes every view that holds it.
		LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconParam.topMargin = 10;
		LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ImageView learnIcon = new ImageView(getContext());
		learnIcon.setLayoutParams(iconParam);
		TextView learnText = new TextView(getContext());
		learnText.setLayoutParams(textParam);
		learnText.setTextAppearance(getContext(), R.style.darkbrownd1w6);
		learnText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		
		LinearLayout recipeLayout = new LinearLayout(getContext());
		layoutParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParam.leftMargin = 1;
		layoutParam.weight = 0.5f;
		recipeLayout.setOrientation(LinearLayout.VERTICAL);
		recipeLayout.setLayoutParams(layoutParam);
		recipeLayout.setOnClickListener(new ProSkillLearnClickListener(this, info));
		recipeLayout.setEnabled(false);
		
		ImageView sendIcon = new ImageView(getContext());
		sendIcon.setLayoutParams(iconParam);
		TextView sendText = new TextView(getContext());
		sendText.setLayoutParams(textParam);
		sendText.setTextAppearance(getContext(), R.style.darkbrownd1w6);
		sendText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		
		learnLayout.setBackgroundResource(R.drawable.btn_job_w298);
		recipeLayout.setBackgroundResource(R.drawable.btn_job_w298);
		
		// Only indexes 4 and 5 set the icons and the caption; for any other value only the left
		// name is filled. showJobSection calls this method only for 4 and 5.
		switch(info.index) {
		case 4:
			learnIcon.setImageResource(R.drawable.btn_job_alche_1);
			sendIcon.setImageResource(R.drawable.btn_job_alche_2);
			sendText.setText(R.string.proskill_alchemist_learn);
			break;
		case 5:
			learnIcon.setImageResource(R.drawable.btn_job_chef_1);
			sendIcon.setImageResource(R.drawable.btn_job_chef_2);
			sendText.setText(R.string.proskill_cook_learn);
			break;
		}
		
		learnText.setText(info.names[0]);
		learnLayout.setPadding(0, 0, 0, 10);
		recipeLayout.setPadding(0, 0, 0, 10);
		learnLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		recipeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		learnLayout.addView(learnIcon);
		learnLayout.addView(learnText);
		recipeLayout.addView(sendIcon);
		recipeLayout.addView(sendText);
		
		infoLayout.addView(learnLayout);
		infoLayout.addView(recipeLayout);
	}
	
	/**
	 * Three columns with weight 0.33 each. The first shows names[0], the second names[1] and the
	 * third a learn caption, so info.names needs at least two entries. Each column starts disabled
	 * and has its own listener built from this view and info.
	 */
	private void addThreeColumnSection(ItemCatalog info) {
		LinearLayout learn1Layout = new LinearLayout(getContext());
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParam.gravity = 94;
		layoutParam.rightMargin = 1;
		layoutParam.weight = 0.33f;
		learn1Layout.setOrientation(LinearLayout.VERTICAL);
		learn1Layout.setLayoutParams(layoutParam);
		learn1Layout.setOnClickListener(new ProSkillInfoAltClickListener(this, info));
		learn1Layout.setEnabled(false);
		
		LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconParam.topMargin = 10;
		LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ImageView learn1Icon = new ImageView(getContext());
		learn1Icon.setLayoutParams(iconParam);
		TextView learn1Text = new TextView(getContext());
		learn1Text.setLayoutParams(textParam);
		learn1Text.setTextAppearance(getContext(), R.style.darkbrownd1w6);
		learn1Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		
		LinearLayout learn2Layout = new LinearLayout(getContext());
		LinearLayout.LayoutParams layoutParam2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParam2.gravity = 94;
		layoutParam2.leftMargin = 1;
		layoutParam2.rightMargin = 1;
		layoutParam2.weight = 0.33f;
		learn2Layout.setOrientation(LinearLayout.VERTICAL);
		learn2Layout.setLayoutParams(layoutParam2);
		learn2Layout.setOnClickListener(new ProSkillLearnSecondClickListener(this, info));
		learn2Layout.setEnabled(false);
		
		ImageView learn2Icon = new ImageView(getContext());
		learn2Icon.setLayoutParams(iconParam);
		TextView learn2Text = new TextView(getContext());
		learn2Text.setLayoutParams(textParam);
		learn2Text.setTextAppearance(getContext(), R.style.darkbrownd1w6);
		learn2Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		
		LinearLayout recipeLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams layoutParam3 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParam3.gravity = 94;
		layoutParam3.leftMargin = 1;
		layoutParam3.weight = 0.33f;
		recipeLayout.setOrientation(LinearLayout.VERTICAL);
		recipeLayout.setLayoutParams(layoutParam3);
		recipeLayout.setOnClickListener(new ProSkillLearnAltClickListener(this, info));
		recipeLayout.setEnabled(false);
		
		ImageView sendIcon = new ImageView(getContext());
		sendIcon.setLayoutParams(iconParam);
		TextView sendText = new TextView(getContext());
		sendText.setLayoutParams(textParam);
		sendText.setTextAppearance(getContext(), R.style.darkbrownd1w6);
		sendText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		
		learn1Layout.addView(learn1Icon);
		learn1Layout.addView(learn1Text);
		
		learn2Layout.addView(learn2Icon);
		learn2Layout.addView(learn2Text);
		
		recipeLayout.addView(sendIcon);
		recipeLayout.addView(sendText);
		
		learn1Layout.setBackgroundResource(R.drawable.btn_job_w198);
		learn2Layout.setBackgroundResource(R.drawable.btn_job_w198);
		recipeLayout.setBackgroundResource(R.drawable.btn_job_w198);
		
		// Icons take their drawables as backgrounds here, so each drawable's intrinsic size sets
		// that icon's wrap-content size.
		switch(info.index) {
		case 2:
			learn1Icon.setBackgroundResource(R.drawable.btn_job_archana_1);
			learn2Icon.setBackgroundResource(R.drawable.btn_job_archana_2);
			sendIcon.setBackgroundResource(R.drawable.btn_job_archana_3);
			sendText.setText(R.string.proskill_soulmaster_learn);
			break;
		case 3:
			learn1Icon.setBackgroundResource(R.drawable.btn_job_tuner_1);
			learn2Icon.setBackgroundResource(R.drawable.btn_job_tuner_2);
			sendIcon.setBackgroundResource(R.drawable.btn_job_tuner_3);
			sendText.setText(R.string.proskill_gemmaster_learn);
			break;
		}
		
		learn1Text.setText(info.names[0]);
		learn2Text.setText(info.names[1]);
		learn1Layout.setPadding(0, 0, 0, 10);
		learn2Layout.setPadding(0, 0, 0, 10);
		recipeLayout.setPadding(0, 0, 0, 10);
		// Bottom gravity lines the captions of all three columns up along the lower edge, even
		// when their icons differ in height.
		learn1Layout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		learn2Layout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		recipeLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		
		infoLayout.addView(learn1Layout);
		infoLayout.addView(learn2Layout);
		infoLayout.addView(recipeLayout);
	}
	
	/*** 프로 직업이 존재하지 않는경우 ***/
	public void setProtype(boolean pro) {
		// Only the header icon, title and message text change here. The visibility of infoLayout
		// and infoEmptyText stays as a previous setSkill left it.
		titleLayout.setProtype(pro);
		
		if (pro) { // 프로버전 
			jobIcon.setImageResource(R.drawable.info_title_nojob_1);
			infoEmptyText.setText(R.string.proskill_learnfail_message);
		} else {
			jobIcon.setImageResource(R.drawable.info_title_nojob_2);
			infoEmptyText.setText(R.string.proskill_subskilllearnfail_message);
		}
	}
	
	public void setSkill(SlotInfo skill) {
		// skill.level selects the catalog entry here, the section in showJobSection and the image
		// requested below, so all three match.
		jobInfo = DataManager.getInstance().getUnit(skill.level);
		
		// Clearing first stops a repeated call from adding a second section. Showing the row and
		// hiding the empty message takes the panel out of the no-job state.
		infoLayout.removeAllViews();
		infoLayout.setVisibility(View.VISIBLE);
		infoEmptyText.setVisibility(View.GONE);
		
		// jobInfo is passed on unchecked; bindSkill reads catalog.byIndex, so a null lookup result
		// throws a NullPointerException there.
		titleLayout.bindSkill(jobInfo, skill);
		
		showJobSection(skill.level, jobInfo);
		
		// Requests the item image for this level through a ProSkillListener that wraps this view;
		// that listener decides how the result is applied.
		UserDataManager.getInstance().loadItemImage(getContext(), new ProSkillListener(this), skill.level);
	}
}
