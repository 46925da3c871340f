/*
 * Inflates a fixed achievement summary layout and fills it from one AchievementData object: a
 * score counter plus eight progress bars, each fed an earned/total pair. Both constructors run
 * initViews, which looks up every child once, so setAchievementInfo can be called repeatedly
 * without further lookups.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.model.AchievementData;

/**
 * 업적 요약 정보 표시
 */
public class AchievementInfoView extends LinearLayout {
	private MoneyTextView scoreView;
	private AchievementProgressBar progressBar1;
	private AchievementProgressBar progressBar2;
	private AchievementProgressBar progressBar3;
	private AchievementProgressBar progressBar4;
	private AchievementProgressBar progressBar5;
	private AchievementProgressBar progressBar6;
	private AchievementProgressBar progressBar7;
	private AchievementProgressBar progressBar8;

	public AchievementInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public AchievementInfoView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		// Inflates v_achieveinfo with this view as the parent, so the lookups below search the
		// inflated children; a layout lacking any of these ids leaves that field null and fails on
		// the first setAchievementInfo.
		inflate(getContext(), R.layout.v_achieveinfo, this);
		scoreView = (MoneyTextView) findViewById(R.id.achievementinfo_ach_score_value);
		progressBar1 = (AchievementProgressBar) findViewById(R.id.achievementinfo_progress_1);
		progressBar2 = (AchievementProgressBar) findViewById(R.id.achievementinfo_progress_2);
		progressBar3 = (AchievementProgressBar) findViewById(R.id.achievementinfo_progress_3);
		progressBar4 = (AchievementProgressBar) findViewById(R.id.achievementinfo_progress_4);
		progressBar5 = (AchievementProgressBar) findViewById(R.id.achievementinfo_progress_5);
		progressBar6 = (AchievementProgressBar) findViewById(R.id.achievementinfo_progress_6);
		progressBar7 = (AchievementProgressBar) findViewById(R.id.achievementinfo_progress_7);
		progressBar8 = (AchievementProgressBar) findViewById(R.id.achievementinfo_progress_8);
	}

	/**
	 * 업적 정보 설정
	 * @param data
	 */
	public void setAchievementInfo(AchievementData data) {
		scoreView.setMoney(data.points);
		// Only the overall bar is switched to the normal drawable set; bars two to eight keep
		// whatever drawables their layout gives them.
		progressBar1.setNormalStyle();
		// Each bar receives (earned, total); AchievementProgressBar.setProgress leaves a bar
		// unchanged, label included, when earned exceeds total.
		progressBar1.setProgress(data.earnedCount, data.totalCount);
		progressBar2.setProgress(data.category1Earned, data.category1Count);
		progressBar3.setProgress(data.category2Earned, data.category2Count);
		progressBar4.setProgress(data.category3Earned, data.category3Count);
		progressBar5.setProgress(data.category5Earned, data.category5Count);
		progressBar6.setProgress(data.category7Earned, data.visibleCount);
		progressBar7.setProgress(data.category8Earned, data.category8Count);
		progressBar8.setProgress(data.category9Earned, data.category9Count);
	}
}
