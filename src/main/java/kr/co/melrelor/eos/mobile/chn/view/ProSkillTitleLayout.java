/*
 * Header of the profession panel. bindSkill fills the grade text and progress bar from the catalog
 * record picked by the skill's amount and puts the catalog subtitle in the title. setProtype
 * instead sets the title to a fixed label and recolours title and grade. Both methods write
 * titleText, so whichever runs last decides the title.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.model.ItemCatalog;
import kr.co.melrelor.eos.mobile.chn.model.ItemRecord;
import kr.co.melrelor.eos.mobile.chn.model.SlotInfo;
import kr.co.melrelor.eos.util.Logger;

public class ProSkillTitleLayout extends RelativeLayout {
	
	private TextView titleText;
	private TextView gradeText;
	private AchievementProgressBar progressBar;
	
	public ProSkillTitleLayout(Context context) {
		super(context);
		initViews();
	}

	public ProSkillTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ProSkillTitleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	private void initViews() {
		inflate(getContext(), R.layout.v_proskilltitle, this);
		titleText = (TextView) findViewById(R.id.proskillmain_txt_title);
		gradeText = (TextView) findViewById(R.id.proskillmain_txt_grade);
		progressBar = (AchievementProgressBar) findViewById(R.id.proskillmain_progress);
		progressBar.setInfoTitleStyle();
	}
	
	public void bindSkill(ItemCatalog catalog, SlotInfo skill) {
		gradeText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		
		// The record is looked up by skill.amount. If none is found, the grade and bar are still
		// made visible but keep their previous values.
		ItemRecord unit = catalog.byIndex.get(skill.amount);
		
		if (unit != null) {
			// The grade shows the label's first space-separated word, so "A B" gives "A". A label
			// made only of spaces splits to an empty array and is shown whole.
			String [] categories = unit.label.split(" ");
			if (categories.length > 0)
				gradeText.setText(categories[0]);
			else
				gradeText.setText(unit.label);
			
			Logger.error(this, skill.timeLimit + "::" + unit.width);
			
			progressBar.setProgress(skill.timeLimit, unit.width);
		}
		
		titleText.setText(catalog.subtitle);
	}
	
	public void setProtype(boolean pro) {
		if (pro) { // 프로버전 
			titleText.setText(R.string.charaterinfo_specialtyskill);
			titleText.setTextColor(getResources().getColor(R.color.white));
			gradeText.setTextColor(getResources().getColor(R.color.white));
		} else {
			titleText.setText(R.string.proskill_subskill);
			titleText.setTextColor(getResources().getColor(R.color.onlinegrey));
			gradeText.setTextColor(getResources().getColor(R.color.onlinegrey));
		}
	}
}
