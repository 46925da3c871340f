/*
 * Shows one ShopState as a tabbed detail panel. A radio group picks which of three flipper pages
 * is visible, and setCharacterInfo fills all three pages at once from the same object. Both
 * constructors inflate the layout and cache every child view before any setter can run, so each
 * looked-up id must exist in that layout. The state page turns raw counters into ratio strings and
 * percentages. It also toggles an extra regeneration row by mode and looks up a title text in
 * DataManager's reward table.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.DataManager;
import kr.co.melrelor.eos.mobile.chn.model.ShopState;
import kr.co.melrelor.eos.util.HtmlFormatter;

public class CharaterDetailInfoView extends LinearLayout implements RadioGroup.OnCheckedChangeListener
{

	/**
	 * Divisor for the satiety percentage: a state value of 750 gives (750/1000)*100 = 75, shown as
	 * "75%".
	 */
	private final int maxRate = 1000;
	
	/**
	 * Child text views cached once by initViews; the set*Value methods fill each of them from a
	 * single ShopState field.
	 */
	private TextView
	abilTotalText,
	stateHpText,
	titleCpText,
	stateCpText,
	stateSatietyText,
	stateEnergyText,
	stateHpRegText,
	manaTitleText,
	manaRegText,
	combatAttText,
	combatHitText,
	combatCritHitText,
	combatDefText,
	combatEvasionText,
	combatCritEvasionText,
	combatPenetrationText,
	combatPvp1Text,
	combatPvp2Text,
	attFireAtkText,
	attWaterAtkText,
	attAirAtkText,
	attElecAtkText,
	attFireDefText,
	attWaterDefText,
	attAirDefText,
	attElecDefText,
	titleText;
		
	/**
	 * Row holding the extra regeneration label and value; setStateValue shows it only for modes 1,
	 * 3, 5 and 6 and hides it otherwise.
	 */
	private LinearLayout manaRegLayout;
	
	private RadioGroup infoTypeGroup;
	/**
	 * Pages 0, 1 and 2 are the state, combat and attribute pages, selected in onCheckedChanged.
	 */
	private ViewFlipper infoFlipper;
	
	
	public CharaterDetailInfoView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		initViews();
	}
	
	public CharaterDetailInfoView(Context context)
	{
		super(context);
		initViews();
	}
	
	
	private void initViews()
	{
		// Inflates into this view itself, so the findViewById calls below search the new children;
		// an id absent from the layout leaves its field null and the setters fail later.
		inflate(getContext(), R.layout.v_charaterdetilinfo, this);
				
		infoTypeGroup = (RadioGroup)findViewById(R.id.charaterdetilinfo_radg_infotype);
		infoTypeGroup.setOnCheckedChangeListener(this);
		
		infoFlipper = (ViewFlipper)findViewById(R.id.charaterdetilinfo_flip_infodetail);
		
		abilTotalText = (TextView)findViewById(R.id.charaterinfo_abil_total);
		
		stateHpText = (TextView)findViewById(R.id.charaterdetilinfo_text_state_hp);
		titleCpText = (TextView)findViewById(R.id.charaterdetilinfo_text_title_cp);
		stateCpText = (TextView)findViewById(R.id.charaterdetilinfo_text_state_cp);
		stateSatietyText = (TextView)findViewById(R.id.charaterdetilinfo_text_state_satiety);
		stateEnergyText = (TextView)findViewById(R.id.charaterdetilinfo_text_state_energe);
		stateHpRegText = (TextView)findViewById(R.id.charaterdetilinfo_text_state_hpreg);
		manaRegLayout = (LinearLayout)findViewById(R.id.charaterdetilinfo_ly_state_manareg);
		manaTitleText = (TextView)findViewById(R.id.charaterdetilinfo_text_state_manatitle);
		manaRegText = (TextView)findViewById(R.id.charaterdetilinfo_text_state_manareg);
		
		combatAttText = (TextView)findViewById(R.id.charaterdetilinfo_text_combat_att);
		combatHitText = (TextView)findViewById(R.id.charaterdetilinfo_text_combat_hit);
		combatCritHitText = (TextView)findViewById(R.id.charaterdetilinfo_text_combat_crihit);
		combatDefText = (TextView)findViewById(R.id.charaterdetilinfo_text_combat_def);
		combatEvasionText = (TextView)findViewById(R.id.charaterdetilinfo_text_combat_evasion);
		combatCritEvasionText = (TextView)findViewById(R.id.charaterdetilinfo_text_combat_crievasion);
		combatPenetrationText = (TextView)findViewById(R.id.charaterdetilinfo_text_combat_penetration);
		combatPvp1Text = (TextView)findViewById(R.id.charaterdetilinfo_text_combat_pvp1);
		combatPvp2Text = (TextView)findViewById(R.id.charaterdetilinfo_text_combat_pvp2);
		
		attFireAtkText = (TextView)findViewById(R.id.charaterdetilinfo_text_att_fireatk);
		attWaterAtkText = (TextView)findViewById(R.id.charaterdetilinfo_text_att_wateratk);
		attAirAtkText = (TextView)findViewById(R.id.charaterdetilinfo_text_att_airatk);
		attElecAtkText = (TextView)findViewById(R.id.charaterdetilinfo_text_att_elecatk);
		attFireDefText = (TextView)findViewById(R.id.charaterdetilinfo_text_att_firedef);
		attWaterDefText = (TextView)findViewById(R.id.charaterdetilinfo_text_att_waterdef);
		attAirDefText = (TextView)findViewById(R.id.charaterdetilinfo_text_att_airdef);
		attElecDefText = (TextView)findViewById(R.id.charaterdetilinfo_text_att_elecdef);
		
		titleText = (TextView)findViewById(R.id.charaterdetailinfo_title);
		
		
	}
	
	
	/**
	 * Writes eight ShopState fields straight into the attribute page as decimal text, with no
	 * scaling or formatting.
	 */
	private void setAttributeValue(ShopState shopState)
	{
		//불속성공격력
		attFireAtkText.setText(String.valueOf(shopState.bonusCount));
		//물속성 공격력 
		attWaterAtkText.setText(String.valueOf(shopState.coinCount));
		//바람속성 공격력 
		attAirAtkText.setText(String.valueOf(shopState.extra));
		//번개속성 공격력 
		attElecAtkText.setText(String.valueOf(shopState.discount));
		//불속성방어력 
		attFireDefText.setText(String.valueOf(shopState.flags));
		//물속성방어력 
		attWaterDefText.setText(String.valueOf(shopState.gems));
		//바람속성방어력 
		attAirDefText.setText(String.valueOf(shopState.itemLevel));
		//번개속성방어력 
		attElecDefText.setText(String.valueOf(shopState.hp));
	}
	
	
	/**
	 * Combat page: nine fields shown as plain numbers through String.valueOf.
	 */
	private void setCombatValue(ShopState shopState)
	{
		//물리데미지 
		combatAttText.setText(String.valueOf(shopState.retryCount));
		//명중 
		combatHitText.setText(String.valueOf(shopState.sceneIndex));
		//크리티컬 
		combatCritHitText.setText(String.valueOf(shopState.tabIndex));
		//방어력 
		combatDefText.setText(String.valueOf(shopState.uiCount));
		// Evasion, critical evasion, penetration and both PvP views take viewIndex, windowIndex,
		// xPos, arrowCount and zPos in that order.
		combatEvasionText.setText(String.valueOf(shopState.viewIndex));
		combatCritEvasionText.setText(String.valueOf(shopState.windowIndex));
		combatPenetrationText.setText(String.valueOf(shopState.xPos));
		combatPvp1Text.setText(String.valueOf(shopState.arrowCount));
		combatPvp2Text.setText(String.valueOf(shopState.zPos));
	}
	
	
	/**
	 * Fills the state page; the mode field drives both the CP title resource and whether the
	 * regeneration row appears.
	 */
	private void setStateValue(ShopState shopState)
	{
		//종합전투력 
		abilTotalText.setText(String.valueOf(shopState.yPos));
		//캐릭터 hp 
		stateHpText.setText(shopState.rowCount+"/"+shopState.colCount);
		//분류별 cp 타입
		titleCpText.setText(HtmlFormatter.getCpNameRes(shopState.mode));  
		//캐릭터 cp
		stateCpText.setText(shopState.menuIndex+"/"+shopState.sortMode);
		//캐릭터 포만감 
		int energyRate = (int)(((double)shopState.pressCount/shopState.queueLength)*100);
		// energyRate above is pressCount over queueLength as a percent, truncated toward zero: 30
		// of 40 gives 75. A queueLength of 0 makes the double division give Infinity for a
		// positive pressCount, which the cast turns into Integer.MAX_VALUE, or NaN when both are
		// 0, which becomes 0.
		int satietyRate = (int)(((double)shopState.state/maxRate)*100);
		stateSatietyText.setText(satietyRate+"%");
		//캐릭터 체력  
		stateEnergyText.setText(energyRate+"%");
		//캐릭터 자동 회복률 ( hp )
		stateHpRegText.setText(shopState.lineCount+"/"+getResources().getString(R.string.itemipt_second));
		//분류별 타입 회복량 
		if(3==shopState.mode)
		{
			// Modes 3, 5, 6 and 1 differ only in the format string used for the label; each
			// inserts the CP name resource for the mode into it.
			manaRegLayout.setVisibility(View.VISIBLE);
			
			manaTitleText.setText(String.format(getResources().getString(R.string.charaterinfo_cp_manareg), 
							getResources().getString(HtmlFormatter.getCpNameRes(shopState.mode))));
			
			// filterMode is shown before a slash and the itemipt_second string, the same layout as
			// the HP regeneration text above.
			manaRegText.setText(shopState.filterMode+"/"+getResources().getString(R.string.itemipt_second));
			
		}else if(5==shopState.mode)
		{
			manaRegLayout.setVisibility(View.VISIBLE);
			
			manaTitleText.setText(String.format(getResources().getString(R.string.charaterinfo_cp_focusreg), 
							getResources().getString(HtmlFormatter.getCpNameRes(shopState.mode))));
			
			manaRegText.setText(shopState.filterMode+"/"+getResources().getString(R.string.itemipt_second));
		}else if(6==shopState.mode)
		{
			manaRegLayout.setVisibility(View.VISIBLE);
			
			manaTitleText.setText(String.format(getResources().getString(R.string.charaterinfo_cp_mpowerreg), 
							getResources().getString(HtmlFormatter.getCpNameRes(shopState.mode))));
			
			manaRegText.setText(shopState.filterMode+"/"+getResources().getString(R.string.itemipt_second));
		}else if(1==shopState.mode)
		{
			manaRegLayout.setVisibility(View.VISIBLE);
			
			manaTitleText.setText(String.format(getResources().getString(R.string.charaterinfo_cp_energyreg), 
							getResources().getString(HtmlFormatter.getCpNameRes(shopState.mode))));
			
			manaRegText.setText(shopState.filterMode+"/"+getResources().getString(R.string.itemipt_second));
		}else { 
			// Any other mode only hides the row, so texts from an earlier call stay in the views
			// unseen.
			manaRegLayout.setVisibility(View.GONE);
		}
		
		
		//칭호 결정 
		String rewardText = (String) DataManager.getInstance().getRewardTable().get(shopState.fetchCount);
		// fetchCount is the key into the reward table; a missing entry returns null and falls back
		// to the unknown-title resource.
		if(rewardText==null)
		{
			titleText.setText(R.string.charaterinfo_titleunknow);
		}else {
			titleText.setText(rewardText);
		}
		
	}
	

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) 
	{
		// Maps each radio button to a fixed flipper page, so the child order in the layout must
		// match 0, 1 and 2; any other id keeps the current page.
		switch(checkedId){
		case R.id.charaterdetilinfo_rad_state:
			infoFlipper.setDisplayedChild(0);
			break;
		case R.id.charaterdetilinfo_rad_combat:
			infoFlipper.setDisplayedChild(1);
			break;
		case R.id.charaterdetilinfo_rad_attribute:
			infoFlipper.setDisplayedChild(2);
			break;
		}
	}

	/**
	 * Refreshes all three pages no matter which one is shown, so switching tabs needs no further
	 * call.
	 */
	public void setCharacterInfo(ShopState shopState) 
	{
		setStateValue(shopState);
		setCombatValue(shopState);
		setAttributeValue(shopState);
	}

	
}
