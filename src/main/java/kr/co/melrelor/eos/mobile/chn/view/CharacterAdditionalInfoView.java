/*
 * Inflates a three-row info panel and shows instance-dungeon, guild and war figures from a
 * ShopState, each as "count/max".
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.model.ShopState;

public class CharacterAdditionalInfoView extends LinearLayout
{
	/** 인던 정보 표시 */
	private TextView infDungeonView;
	/** 길드 정보 표시 */
	private TextView guildView;
	/** 전쟁 정보 표시 */
	private TextView warView;
	
	public CharacterAdditionalInfoView(Context context) {
		super(context);
		initView();
	}
	
	public CharacterAdditionalInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView() { 
		inflate(getContext(), R.layout.v_characteraddinfo, this);
		infDungeonView = (TextView) findViewById(R.id.characterinfo_state_infdungeon);
		guildView = (TextView) findViewById(R.id.characterinfo_state_guild);
		warView = (TextView) findViewById(R.id.characterinfo_state_war);
	}
	
	/**
	 * state must not be null; each call overwrites all three texts, so a count of 2 with a max of
	 * 5 shows "2/5".
	 */
	public void setAdditionalInfo(ShopState state)
	{
		infDungeonView.setText(new StringBuilder().append(state.infDungeonCount).append("/").append(state.infDungeonMax).toString());
		guildView.setText(new StringBuilder().append(state.guildCount).append("/").append(state.guildMax).toString());
		warView.setText(new StringBuilder().append(state.warCount).append("/").append(state.warMax).toString());
	}
}
