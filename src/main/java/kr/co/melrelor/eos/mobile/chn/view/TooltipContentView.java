/*
 * Fills one inflated tooltip layout with the details of a ProfileInfo item: its name, remaining
 * time, slot, upgrade, level and class limits, gem socket, stat rows, set bonuses, durability,
 * trade limits and sell price. showItem is the entry point. It first calls clearViews to drop what
 * the previous item added, then stores the item and the equipped flag. After that it hands the
 * item to private fill methods chosen by detailInfo and type. Stat rows are new TextViews built at
 * run time and appended to container layouts, while the fixed texts cached in initViews only get
 * new text and visibility. The fields itemInfo, isEquipped and hasOptionInfo carry state from
 * showItem into these helpers, so the helpers must run after showItem has set them.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.data.RuneInfo;
import kr.co.melrelor.eos.mobile.chn.data.OptionData;
import kr.co.melrelor.eos.mobile.chn.model.ItemCodes;
import kr.co.melrelor.eos.util.HtmlFormatter;
import kr.co.melrelor.eos.util.Logger;

/**
 * A reusable tooltip body: one instance can show many items in turn, because each showItem call
 * repaints it from the start rather than building a new view.
 */
public class TooltipContentView extends LinearLayout {
    /**
     * The item from the last showItem call with a non-null argument, or null before any such call.
     * addElementStat reads its grade to pick colours, so it must be assigned before
     * setItemBaseInfo runs.
     */
    private ProfileInfo itemInfo;

	private TextView itemNameText;
	private TextView itemTimeText;
	private TextView itemType1Text;
	private TextView itemType2Text;
	private TextView itemType3Text;
	private TextView itemType4Text;
	private TextView itemType5Text;
	private TextView itemType6Text;
	private TextView itemType7Text;
	private TextView itemType8Text;
	private TextView gemDataText;
	private TextView satietyText;
	private TextView energyText;
	private TextView runeText;
	private TextView onRuneSetLevelText;
	private TextView runeAttText;
	private TextView runeDefText;
	private TextView setNameText;
	private TextView elementText;
	private TextView effectText;
	private TextView historyText;
	private TextView estimatedText;
	private TextView durabilityText;
	private TextView limit1Text;
	private TextView limit2Text;
	private TextView limit3Text;
	private TextView limit4Text;
	private TextView goldText;
	private TextView silverText;
	private TextView addRunePcText;
    
    /**
     * Containers that take rows built at run time. clearViews empties four of them and hides
     * runeItemInfoLayout, so rows from one item never pile up under the next.
     */
    private LinearLayout runeItemInfoLayout;
    private LinearLayout itemInfoLayout;
    private LinearLayout itemOptionInfoLayout;
    private LinearLayout randomItemInfoLayout;
    private LinearLayout setItemInfoLayout;
    
    private RelativeLayout sellValueLayout;
    
    /**
     * These three socket views are always passed together to setJewelSlot, which shows or hides
     * them as a group.
     */
    private ImageView jewelImage;
    private TextView jewelLabel;
    private TextView jewelValue;
    
    /**
     * Sentinel compared with what HtmlFormatter.getSlotNameId returns in showItem; a slot id that
     * maps to it hides the slot line.
     */
    private final int noValue = -1;
    /**
     * Set true by addStatWithBonus and addElementStat and reset by clearViews. showItem reads it
     * to choose the top margin of the history text. addPercentStat does not touch it.
     */
    private boolean hasOptionInfo = false;
    /**
     * Copied from showItem's bElement. When true, setRuneInfo reads the slot from ia02 instead of
     * id16, the same choice showItem makes for the slot line.
     */
    private boolean isEquipped = false;

	/**
	 * Constructor for creating the view in code; like the XML constructor, it inflates at once, so
	 * every view field is set before showItem can be called.
	 */
	public TooltipContentView(Context context) {
        super(context);
        initViews();
    }

	/**
	 * Constructor used when the view is declared in an XML layout.
	 */
	public TooltipContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflates v_tooltipcontent with this view as its root, then caches each child the fill
     * methods use. The lookups must come after inflate, because before it none of these ids exist
     * under this view. Each cast assumes the layout declares that view type, or a
     * ClassCastException is thrown.
     */
    private void initViews() {
        inflate(getContext(), R.layout.v_tooltipcontent, this);

	    runeItemInfoLayout = (LinearLayout) findViewById(R.id.tooltip_lin_runeiteminfolayout);
	    itemInfoLayout = (LinearLayout) findViewById(R.id.tooltip_lin_iteminfolayout);
	    itemOptionInfoLayout = (LinearLayout) findViewById(R.id.tooltip_lin_itemoptioninfolayout);
	    randomItemInfoLayout = (LinearLayout) findViewById(R.id.tooltip_lin_randomiteminfolayout);
	    setItemInfoLayout = (LinearLayout) findViewById(R.id.tooltip_ly_setiteminfo);
	    
	    sellValueLayout = (RelativeLayout) findViewById(R.id.tooltip_ly_sellvalue);
	    
	    itemNameText = (TextView) findViewById(R.id.tooltip_txt_itemname);
		itemTimeText = (TextView) findViewById(R.id.tooltip_txt_itemtime);
		itemType1Text = (TextView) findViewById(R.id.tooltip_txt_itemtype1);
		itemType2Text = (TextView) findViewById(R.id.tooltip_txt_itemtype2);
		itemType3Text = (TextView) findViewById(R.id.tooltip_txt_itemtype3);
		itemType4Text = (TextView) findViewById(R.id.tooltip_txt_itemtype4);
		itemType5Text = (TextView) findViewById(R.id.tooltip_txt_itemtype5);
		itemType6Text = (TextView) findViewById(R.id.tooltip_txt_itemtype6);
		itemType7Text = (TextView) findViewById(R.id.tooltip_txt_itemtype7);
		itemType8Text = (TextView) findViewById(R.id.tooltip_txt_itemtype8);
		satietyText = (TextView) findViewById(R.id.tooltip_txt_satiety);
		energyText = (TextView) findViewById(R.id.tooltip_txt_energy);
		gemDataText = (TextView) findViewById(R.id.tooltip_txt_gemdata);
		onRuneSetLevelText = (TextView) findViewById(R.id.tooltip_txt_onrunesetlevel);
		runeText = (TextView) findViewById(R.id.tooltip_txt_rune);
		runeAttText = (TextView) findViewById(R.id.tooltip_txt_runeatt);
		runeDefText = (TextView) findViewById(R.id.tooltip_txt_runedef);
		
	    jewelImage = (ImageView)findViewById(R.id.tooltip_img_itemjewelred);
	    jewelLabel = (TextView)findViewById(R.id.tooltip_txt_itemjewelred);
	    jewelValue = (TextView)findViewById(R.id.tooltip_txt_itemjewelred_value);
	    
	    setNameText = (TextView) findViewById(R.id.tooltip_txt_setname);
		elementText = (TextView) findViewById(R.id.tooltip_txt_itemeelement);
		effectText = (TextView) findViewById(R.id.tooltip_txt_itemeffect);
		historyText = (TextView) findViewById(R.id.tooltip_txt_itemhistory);
		estimatedText = (TextView) findViewById(R.id.tooltip_txt_estimated);
        durabilityText = (TextView) findViewById(R.id.tooltip_txt_durability);
        limit1Text = (TextView) findViewById(R.id.tooltip_txt_itemlimit1);
        limit2Text = (TextView) findViewById(R.id.tooltip_txt_itemlimit2);
        limit3Text = (TextView) findViewById(R.id.tooltip_txt_itemlimit3);
        limit4Text = (TextView) findViewById(R.id.tooltip_txt_itemlimit4);
        goldText = (TextView) findViewById(R.id.tooltip_txt_gold);
        silverText = (TextView) findViewById(R.id.tooltip_txt_sliver);
        addRunePcText = (TextView) findViewById(R.id.tooltip_txt_addrunepc);
        
    }

    // 기본 표시 
    private void addStatWithBonus(int itemInfoType, int normalValue,
    		int bonusValue) {
    	
    	// Appends one row to itemInfoLayout: a label, the total value and, when bonusValue is
    	// non-zero, the bonus in brackets. Example: normalValue 100 and bonusValue 20 give "  120
    	// " and then "(20)", all in the gstyle appearance. With bonusValue 0 the row is "  100  "
    	// in the plain content style, with no third view. A negative bonus also counts as
    	// non-zero: 30 and -5 show "  25  " and "(-5)".
    	hasOptionInfo = true;
    	
    	// A new LinearLayout is horizontal by default, so the label, value and bonus sit side by
    	// side.
    	LinearLayout optionStatLayout = new LinearLayout(getContext());
    	optionStatLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

    	TextView itemInfoTypeText = new TextView(getContext());
    	// setText with an int treats itemInfoType as a string resource id, not as a number to
    	// print.
    	itemInfoTypeText.setText(itemInfoType);
    	optionStatLayout.addView(itemInfoTypeText);

		TextView normalValueText = new TextView(getContext());
		normalValueText.setText("  " + String.valueOf(normalValue) + "  ");
		optionStatLayout.addView(normalValueText);
    	
    	if (bonusValue != 0) {
			TextView plusBonusValueText = new TextView(getContext());
			itemInfoTypeText.setTextAppearance(getContext(), R.style.tooltip_iteminfo_gstyle);
			normalValueText.setTextAppearance(getContext(), R.style.tooltip_iteminfo_gstyle);
			plusBonusValueText.setTextAppearance(getContext(), R.style.tooltip_iteminfo_gstyle);
			// Replaces the base value written above with the sum, so the row shows the total and
			// the bracket shows how much of it is bonus.
			normalValueText.setText("  " + String.valueOf(normalValue + bonusValue) + "  ");
			plusBonusValueText.setText("(" + bonusValue + ")");
			optionStatLayout.addView(plusBonusValueText);
		} else {
			itemInfoTypeText.setTextAppearance(getContext(), R.style.tooltip_itemtype_content);
			normalValueText.setTextAppearance(getContext(), R.style.tooltip_itemtype_content);
		}
		itemInfoLayout.addView(optionStatLayout);
    	
    }

    // 옵션능력치 표시 
    private void addPercentStat(int itemInfoType,
    		int bonusValue, boolean isPersent) {
    	
    	// Adds a one-text row to itemInfoLayout: the label resource, a space, the value, an
    	// optional percent string, and then the itemcontent_plus text from HtmlFormatter. When
    	// isPersent is true, systemui_percent is inserted right after the value. Example: value 4
    	// gives the label, " 4", the percent string and the suffix. When false, the percent string
    	// is left out.
    	TextView optionStatText = new TextView(getContext());
    	if(isPersent) {
        	optionStatText.setText(getResources().getString(
        			itemInfoType)+" "+bonusValue+
        			getResources().getString(R.string.systemui_percent)+
    				HtmlFormatter.getResourceText(getContext(), R.string.itemcontent_plus));
    	}else {
        	optionStatText.setText(getResources().getString(
        			itemInfoType)+" "+bonusValue+
    				HtmlFormatter.getResourceText(getContext(), R.string.itemcontent_plus));
    	}
    	optionStatText.setTextAppearance(getContext(), R.style.tooltip_itemtype_content);
    	itemInfoLayout.addView(optionStatText);
    }
    
    // 보석 슬래어 표시 
    private void setJewelSlot(ImageView image, TextView textview, TextView textview_value, ProfileInfo nvItem, int sockType, int iconId, String iconStr)
    {
    	// Fills the socket label, value and image. sockType picks the colour drawable and the gem
    	// name resource. iconStr decides between an empty-socket line and a filled socket with
    	// stat lines.
    	int backGroundId = 0;
    	int stringId = 0;
    	// A socket type of -1 means no socket and hides all three views. Types 0 to 6 pick a gem
    	// colour and name, and type 7 hides the label, the value and the image and returns early.
    	if(-1 != sockType)
    	{
	    	switch (sockType) {
	    	case 0:
	    		backGroundId = R.drawable.tooltip_jewel_r;
	    		stringId = R.string.inchantdetail_bloodstone;
	    		break;
	    	case	1:
	    		backGroundId = R.drawable.tooltip_jewel_w;
	    		stringId = R.string.inchantdetail_onyx;
	    		break;
	    	case	2:
	    		backGroundId = R.drawable.tooltip_jewel_y;
	    		stringId = R.string.inchantdetail_topaz;
	    		break;
	    	case	3:
	    		backGroundId = R.drawable.tooltip_jewel_g;
	    		stringId = R.string.inchantdetail_emerald;
	    		break;
	    	case	4:
	    		backGroundId = R.drawable.tooltip_jewel_b;
	    		stringId = R.string.inchantdetail_sapphire;
	    		break;
	    	case	5:
	    		backGroundId = R.drawable.tooltip_jewel_e;
	    		stringId = R.string.inchantdetail_peridot;
	    		break;
	    	case	6:
	    		backGroundId = R.drawable.tooltip_jewel_p;
	    		stringId = R.string.inchantdetail_amethyst;
	    		break;
	    	case	7:
	    		textview.setVisibility(View.GONE);
	    		textview_value.setVisibility(View.GONE);
		    	image.setVisibility(View.GONE);
		    	return;
	    	default:
	    		break;
	    	}
	    	
	    	image.setBackgroundResource(backGroundId);
	    	HtmlFormatter.adjustImageView(image);
	    	
	    	// A null or empty iconStr means an empty socket. The icon is cleared so only the
	    	// colour background shows, and the label reads itemcontent_install formatted with the
	    	// gem name, in light grey.
	    	if(iconStr == null || iconStr.length() == 0)
	    	{
				image.setImageDrawable(null);
				textview.setTextColor(getResources().getColor(R.color.lightgrey));
				textview.setText(String.format(getResources().getString(R.string.itemcontent_install),
						getResources().getString(stringId)));
				textview_value.setText("");
	    	}
	    	else
	    	{
				// A filled socket draws the icon from iconId over the colour background and shows
				// iconStr in yellow as the label.
				image.setImageBitmap(HtmlFormatter.getIconBitmap(getContext(), iconId));
				textview.setTextColor(getResources().getColor(R.color.yellow));
				textview.setText(iconStr);
				// The value text is cleared before appending so that lines from an earlier
				// item do not remain.
				textview_value.setText("");
				// If getItems() is empty, the value text stays blank after the clear above.
				if(nvItem.getItems().size() > 0)
				{
					// Each positive field of each entry adds one "+n" line, and this list fixes
					// which label goes with which field.
					for(int i=0; i<nvItem.getItems().size(); i++)
					{
						// getItems() must hold only ItemCodes, or this cast throws
						// ClassCastException. Example: an entry with level 5 and stamina 3 appends
						// two lines, the att label with " +5" and then the def label with " +3",
						// each ending in a newline. Fields that are zero or negative add nothing.
						ItemCodes itemcode = (ItemCodes) nvItem.getItems().get(i);
						if(itemcode.level > 0)
							textview_value.append(getResources().getString(R.string.charaterstat_att)+" +" + itemcode.level + "\n");		// 공격
						if(itemcode.exp > 0)
							textview_value.append(getResources().getString(R.string.charaterstat_hit)+" +" + itemcode.exp + "\n");		// 명중
						if(itemcode.gold > 0)
							textview_value.append(getResources().getString(R.string.charaterstat_crihit)+" +" + itemcode.gold + "\n");		// 크리티컬
						if(itemcode.gem > 0)
							textview_value.append(getResources().getString(R.string.charaterstat_evasion)+" +" + itemcode.gem + "\n");	// 회피	 
						if(itemcode.ticket > 0)
							textview_value.append(getResources().getString(R.string.charaterstat_hp)+" +" + itemcode.ticket + "\n");		// HP
						if(itemcode.stamina > 0)
							textview_value.append(getResources().getString(R.string.charaterstat_def)+" +" + itemcode.stamina + "\n");		// 방어 
						if(itemcode.coin > 0)
							textview_value.append(getResources().getString(R.string.charaterstat_penetration)+" +" + itemcode.coin + "\n");
						if(itemcode.bonus > 0)
							textview_value.append(getResources().getString(R.string.charaterstat_crievasion)+" +" + itemcode.bonus + "\n");		// 크리회피
						if(itemcode.rare > 0)
							textview_value.append(getResources().getString(R.string.charaterstat_cp)+" +" + itemcode.rare + "\n");		// CP
						if(itemcode.epic > 0)
							textview_value.append(getResources().getString(R.string.charaterstat_cpreg)+" +" + itemcode.epic + "\n");
						if(itemcode.legend > 0)
							textview_value.append(getResources().getString(R.string.charaterstat_pvp2)+" +" + itemcode.legend + "\n");
						if(itemcode.mythic > 0)
							textview_value.append(getResources().getString(R.string.charaterstat_pvp1)+" +" + itemcode.mythic + "\n");
				
					}
				}
			}
	    	// Visibility is set after the content, so both the empty and the filled socket end up
	    	// shown. Only sockType -1 and 7 hide the views.
	    	textview.setVisibility(View.VISIBLE);
	    	image.setVisibility(View.VISIBLE);
	    	textview_value.setVisibility(View.VISIBLE);
    	}
    	else
    	{
    		textview.setVisibility(View.GONE);
	    	image.setVisibility(View.GONE);
	    	textview_value.setVisibility(View.GONE);
    	}
    }

    // 세트효과 표시 
    private void addSetStat(LinearLayout inflater, int type, int setState, boolean state) {
    
    	// Adds one stat line for a set tier to the given column, and only when setState is
    	// non-zero. Example: charaterstat_att with 12 gives the label followed by " 12". Negative
    	// values pass the check and are printed as they are. When state is false the style stays
    	// the same but the colour is set to light grey, which marks a tier not yet reached.
    	if (setState != 0) {
    		TextView attText = new TextView(getContext());
    		if(state) {
	    		attText.setTextAppearance(getContext(), R.style.tooltip_iteminfo_gstyle);
	    	}else {
	    		attText.setTextAppearance(getContext(), R.style.tooltip_iteminfo_gstyle);
	    		attText.setTextColor(getResources().getColor(R.color.lightgrey));
	    	}
    		attText.setPadding(10, 0, 0, 0);
    		attText.setText(getResources().getString(type)+" "+setState);
    		inflater.addView(attText);
    	}
    
    }
    
    /**
     * Works like addSetStat but for a tier's free text. A null, empty or whitespace-only string
     * adds nothing. Any other string is parsed with Html.fromHtml and appended, in light grey when
     * state is false.
     */
    private void addSetHtmlText(LinearLayout inflater, String str, boolean state) {
    
    	if (str != null && str.trim().length() != 0) {
    		TextView attText = new TextView(getContext());
    		if(state) {
	    		attText.setTextAppearance(getContext(), R.style.tooltip_iteminfo_gstyle);
	    	}else {
	    		attText.setTextAppearance(getContext(), R.style.tooltip_iteminfo_gstyle);
	    		attText.setTextColor(getResources().getColor(R.color.lightgrey));
	    	}
    		attText.setPadding(10, 0, 0, 0);
    		attText.setText(Html.fromHtml(str));
    		inflater.addView(attText);
    	}
    }
    
    /**
     * Resets what the fill methods only ever show or append, so a tooltip reused for another item
     * starts blank. It removes the dynamic rows, hides the optional texts and clears
     * hasOptionInfo. Texts that showItem itself shows or hides on each call, such as the slot,
     * level and class lines, effect, history and durability, are left to showItem.
     */
    private void clearViews() {
    	hasOptionInfo = false;
    	gemDataText.setVisibility(View.GONE);
    	satietyText.setVisibility(View.GONE);
    	energyText.setVisibility(View.GONE);
    	runeText.setVisibility(View.GONE);
    	onRuneSetLevelText.setVisibility(View.GONE);
    	
    	runeItemInfoLayout.setVisibility(View.GONE);
    	itemInfoLayout.removeAllViews();
    	itemOptionInfoLayout.removeAllViews();
    	randomItemInfoLayout.removeAllViews();
	    randomItemInfoLayout.setVisibility(View.GONE);
    	setItemInfoLayout.removeAllViews();
    	elementText.setVisibility(View.GONE);
    	
    	addRunePcText.setVisibility(View.GONE);
    }
    
    private void addElementStat(int itemInfoType, 
    		int bonusValue, int itemAttr) {
    	
    	// clearViews hid this layout, so it is made visible only when at least one element row is
    	// added.
    	randomItemInfoLayout.setVisibility(View.VISIBLE);
    	hasOptionInfo = true;
    	
    	LinearLayout optionStatLayout = new LinearLayout(getContext());
    	optionStatLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

    	TextView itemInfoTypeText = new TextView(getContext());
    	itemInfoTypeText.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    	itemInfoTypeText.setTextAppearance(getContext(), R.style.tooltip_iteminfo_ystyle);
    	itemInfoTypeText.setText(itemInfoType);
    	optionStatLayout.addView(itemInfoTypeText);

		TextView normalValueText = new TextView(getContext());
		normalValueText.setTextAppearance(getContext(), R.style.tooltip_iteminfo_ystyle);
		normalValueText.setText("  " + String.valueOf(bonusValue) + "  ");
		optionStatLayout.addView(normalValueText);
    	// With itemAttr 0 there is no division, and the row keeps the colour of the ystyle
    	// appearance.
    	if (itemAttr != 0) {
    		// Example: bonusValue 45 and itemAttr 50 give 90.0. With grade 5, 90 < 90 is false, so
    		// 70 < 90 selects purple. Because the comparisons are strict, a ratio of exactly 20,
    		// 50, 70 or 90 falls to the lower colour.
    		float value = ((float)bonusValue / (float)itemAttr) * 100;
    		// Higher grades reach more colours: grade 5 can reach orange, 4 purple, 3 blue and 2
    		// green. Grade 1 is always white, and any other grade is light grey whatever the
    		// ratio.
    		switch(itemInfo.grade) {
    		case 5:{
    			if(90 < value) {
    				itemInfoTypeText.setTextColor(getContext().getResources().getColor(R.color.orange));
    				normalValueText.setTextColor(getContext().getResources().getColor(R.color.orange));
    			}else if(70 < value) {
    				itemInfoTypeText.setTextColor(getContext().getResources().getColor(R.color.purple));
    				normalValueText.setTextColor(getContext().getResources().getColor(R.color.purple));
    			}else if(50 < value) {
    				itemInfoTypeText.setTextColor(getContext().getResources().getColor(R.color.blue));
    				normalValueText.setTextColor(getContext().getResources().getColor(R.color.blue));
    			}else if(20 < value) {
    				itemInfoTypeText.setTextColor(getContext().getResources().getColor(R.color.green));
    				normalValueText.setTextColor(getContext().getResources().getColor(R.color.green));
    			}else {
    		    	itemInfoTypeText.setTextColor(getContext().getResources().getColor(R.color.white));
    		    	normalValueText.setTextColor(getContext().getResources().getColor(R.color.white));
    			}
    			break;
    		}
    		case 4:{
    			if(70 < value) {
    				itemInfoTypeText.setTextColor(getContext().getResources().getColor(R.color.purple));
    				normalValueText.setTextColor(getContext().getResources().getColor(R.color.purple));
    			}else if(50 < value) {
    				itemInfoTypeText.setTextColor(getContext().getResources().getColor(R.color.blue));
    				normalValueText.setTextColor(getContext().getResources().getColor(R.color.blue));
    			}else if(20 < value) {
    				itemInfoTypeText.setTextColor(getContext().getResources().getColor(R.color.green));
    				normalValueText.setTextColor(getContext().getResources().getColor(R.color.green));
    			}else {
    		    	itemInfoTypeText.setTextColor(getContext().getResources().getColor(R.color.white));
    		    	normalValueText.setTextColor(getContext().getResources().getColor(R.color.white));
    			}
    			break;
    		}
    		case 3:{
    			if(50 < value) {
    				itemInfoTypeText.setTextColor(getContext().getResources().getColor(R.color.blue));
    				normalValueText.setTextColor(getContext().getResources().getColor(R.color.blue));
    			}else if(20 < value) {
    				itemInfoTypeText.setTextColor(getContext().getResources().getColor(R.color.green));
    				normalValueText.setTextColor(getContext().getResources().getColor(R.color.green));
    			}else {
    	    		itemInfoTypeText.setTextColor(getContext().getResources().getColor(R.color.white));
    	    		normalValueText.setTextColor(getContext().getResources().getColor(R.color.white));
    			}
    			break;
    		}
    		case 2:{
    			if(20 < value) {
    				itemInfoTypeText.setTextColor(getContext().getResources().getColor(R.color.green));
    				normalValueText.setTextColor(getContext().getResources().getColor(R.color.green));
    			}else {
    	    		itemInfoTypeText.setTextColor(getContext().getResources().getColor(R.color.white));
    	    		normalValueText.setTextColor(getContext().getResources().getColor(R.color.white));
    			}
    			break;
    		}
    		case 1:{
    			itemInfoTypeText.setTextColor(getContext().getResources().getColor(R.color.white));
    			normalValueText.setTextColor(getContext().getResources().getColor(R.color.white));
    			break;
    		}
    		default:{
    			itemInfoTypeText.setTextColor(getContext().getResources().getColor(R.color.lightgrey));
    			normalValueText.setTextColor(getContext().getResources().getColor(R.color.lightgrey));
    			break;
    		}
			}
    	}
    	randomItemInfoLayout.addView(optionStatLayout);
    	
    }
    
    /**
     * Writes at most one line into the single elementText view. Each non-zero field replaces the
     * text the one before it set, so when several are non-zero the last one in this order, from
     * ia05 through ia11 and then ia33, is shown. When all are zero the view stays hidden from
     * clearViews.
     */
    private void setElementPerformance(ProfileInfo item) {
		if(item.ia05 != 0) {
	    	elementText.setText(getResources().getString(
	    			R.string.itemcontent_att_fire) + " +" + item.ia05);
	    	elementText.setVisibility(View.VISIBLE);
		}
		if(item.ia06 != 0) {
	    	elementText.setText(getResources().getString(
	    			R.string.itemcontent_att_water) + " +" + item.ia06);
	    	elementText.setVisibility(View.VISIBLE);
		}
		if(item.ia07 != 0) {
	    	elementText.setText(getResources().getString(
	    			R.string.itemcontent_att_land) + " +" + item.ia07);
	    	elementText.setVisibility(View.VISIBLE);
		}
		if(item.ia08 != 0) {
	    	elementText.setText(getResources().getString(
	    			R.string.itemcontent_att_wind) + " +" + item.ia08);
	    	elementText.setVisibility(View.VISIBLE);
		}
		if(item.ia09 != 0) {
	    	elementText.setText(getResources().getString(
	    			R.string.itemcontent_def_fire) + " +" + item.ia09);
	    	elementText.setVisibility(View.VISIBLE);
		}
		if(item.ia10 != 0) {
	    	elementText.setText(getResources().getString(
	    			R.string.itemcontent_def_water) + " +" + item.ia10);
	    	elementText.setVisibility(View.VISIBLE);
		}
		if(item.ia11 != 0) {
	    	elementText.setText(getResources().getString(
	    			R.string.itemcontent_def_land) + " +" + item.ia11);
	    	elementText.setVisibility(View.VISIBLE);
		}
		if(item.ia33 != 0) {
	    	elementText.setText(getResources().getString(
	    			R.string.itemcontent_def_wind) + " +" + item.ia33);
	    	elementText.setVisibility(View.VISIBLE);
		}
    }
    
    /**
     * Shows both texts without checking the values, so a zero still prints: ia25 0 gives the
     * satiety label followed by " 0".
     */
    private void setFoodItemInfo(ProfileInfo item) {
    	satietyText.setVisibility(View.VISIBLE);
    	energyText.setVisibility(View.VISIBLE);
    	satietyText.setText(getResources().getString(
    			R.string.itemcontent_satietyplus)+" "+String.valueOf(item.ia25));
    	energyText.setText(getResources().getString(
    			R.string.itemcontent_energyplus)+" "+String.valueOf(item.ia26));
    }
    /**
     * Works in two passes. The first adds a bonus-aware row to itemInfoLayout for each stat whose
     * id field or bonus field is non-zero. Example: id20 0 with attBonus 5 still passes the
     * or-test and shows "  5  " with "(5)". The second pass adds a graded row to
     * randomItemInfoLayout for each non-zero field from ia47 to ia56, using the matching
     * statsBlock field as the colour divisor.
     */
    private void setItemBaseInfo(ProfileInfo item) {
	    if(item.id18 != 0 || item.pvp1Bonus != 0) {
	    	addStatWithBonus(R.string.charaterstat_pvp1, item.id18, item.pvp1Bonus);
	    }
	    if(item.id19 != 0 || item.pvp2Bonus != 0) {
	    	addStatWithBonus(R.string.charaterstat_pvp2, item.id19, item.pvp2Bonus);
	    }
		if(item.id20 != 0 || item.attBonus != 0) {
			addStatWithBonus(R.string.charaterstat_att, item.id20, item.attBonus);
		}
		if(item.id21 != 0 || item.hitBonus != 0) {
			addStatWithBonus(R.string.charaterstat_hit, item.id21, item.hitBonus);
		}
		if(item.id22 != 0 || item.criHitBonus != 0) {
			addStatWithBonus(R.string.charaterstat_crihit, item.id22, item.criHitBonus);
		}
		if(item.id23 != 0 || item.defBonus != 0) {
			addStatWithBonus(R.string.charaterstat_def, item.id23, item.defBonus);
		}
		if(item.id24 != 0 || item.evasionBonus != 0) {
			addStatWithBonus(R.string.charaterstat_evasion, item.id24, item.evasionBonus);
		}
		if(item.id25 != 0 || item.criEvasionBonus != 0) {
			addStatWithBonus(R.string.charaterstat_crievasion, item.id25, item.criEvasionBonus);
		}
		if(item.id26 != 0 || item.hpBonus != 0) {
			addStatWithBonus(R.string.charaterstat_hp, item.id26, item.hpBonus);
		}
        if(item.id27 != 0 || item.cpBonus != 0) {
    		addStatWithBonus(R.string.charaterstat_cp, item.id27, item.cpBonus);
        }
        if(item.id28 != 0 || item.cpRegBonus != 0) {
    		addStatWithBonus(R.string.charaterstat_cpreg, item.id28, item.cpRegBonus);
        }
        if(item.id29 != 0 || item.penetrationBonus != 0) {
        	addStatWithBonus(R.string.charaterstat_penetration, item.id29, item.penetrationBonus);
        }
        
        // Rows appear in call order, and here penetration (ia56) comes before hp, cp and cpreg,
        // unlike in the first pass.
        if(item.ia47 != 0) {
        	addElementStat(R.string.charaterstat_att, item.ia47, item.statsBlock.s03);
        }
        if(item.ia48 != 0) {
        	addElementStat(R.string.charaterstat_hit, item.ia48, item.statsBlock.s04);
        }
        if(item.ia49 != 0) {
        	addElementStat(R.string.charaterstat_crihit, item.ia49, item.statsBlock.s05);
        }
        if(item.ia50 != 0) {
        	addElementStat(R.string.charaterstat_def, item.ia50, item.statsBlock.s06);
        }
        if(item.ia51 != 0) {
        	addElementStat(R.string.charaterstat_evasion, item.ia51, item.statsBlock.s07);
        }
        if(item.ia52 != 0) {
        	addElementStat(R.string.charaterstat_crievasion, item.ia52, item.statsBlock.s08);
        }
        if(item.ia56 != 0) {
        	addElementStat(R.string.charaterstat_penetration, item.ia56, item.statsBlock.s12);
        }
        if(item.ia53 != 0) {
        	addElementStat(R.string.charaterstat_hp, item.ia53, item.statsBlock.s09);
        }
        if(item.ia54 != 0) {
        	addElementStat(R.string.charaterstat_cp, item.ia54, item.statsBlock.s10);
        }
        if(item.ia55 != 0) {
        	addElementStat(R.string.charaterstat_cpreg, item.ia55, item.statsBlock.s11);
        }
    }
    
    /**
     * Names where the gem fits in gemDataText, chosen by extraInfo.gd01 from 0 to 7. Any other
     * value keeps whatever text gemDataText already held, but the view is still made visible.
     * Hiding itemType2Text here overrides the slot line that showItem set just before calling this
     * method.
     */
    private void setJewelInfo(ProfileInfo item) {
    	itemType2Text.setVisibility(View.GONE);
	    switch (item.extraInfo.gd01) {
	    case 0:
	    	gemDataText.setText(getResources().getString(R.string.itemcontent_redweapon));
	    	break;
	    case 1:
	    	gemDataText.setText(getResources().getString(R.string.itemcontent_whitehelmat));
	    	break;
	    case 2:
	    	gemDataText.setText(getResources().getString(R.string.itemcontent_yellowtop));
	    	break;
	    case 3:
	    	gemDataText.setText(getResources().getString(R.string.itemcontent_greenpants));
	    	break;
	    case 4:
	    	gemDataText.setText(getResources().getString(R.string.itemcontent_bluegloves));
	    	break;
	    case 5:
	    	gemDataText.setText(getResources().getString(R.string.itemcontent_bluegreenbelt));
	    	break;
	    case 6:
	    	gemDataText.setText(getResources().getString(R.string.itemcontent_purpleshoes));
	    	break;
	    case 7:
	    	gemDataText.setText(getResources().getString(R.string.itemcontent_jewelall));
	    	break;
	    default:
	    	break;
	    }
	    
	    gemDataText.setVisibility(View.VISIBLE);
	    
	    // For each stat, in a fixed order from pvp1 to penetration, a percent row from an ia field
	    // comes first and then a flat row from the matching bonus field, each only when non-zero.
	    // Example: ia59 4 and pvp1Bonus 2 give the pvp1 label with " 4" and the percent string,
	    // then the pvp1 label with " 2" and no percent.
	    if(item.ia59 != 0) {
	    	addPercentStat(R.string.charaterstat_pvp1, item.ia59, true);
	    }
	    if(item.pvp1Bonus != 0) {
	    	addPercentStat(R.string.charaterstat_pvp1, item.pvp1Bonus, false);
	    }
	    
	    if(item.ia60 != 0) {
	    	addPercentStat(R.string.charaterstat_pvp2, item.ia60, true);
	    }
	    if(item.pvp2Bonus != 0) {
	    	addPercentStat(R.string.charaterstat_pvp2, item.pvp2Bonus, false);
	    }
	    
	    // 공격력
		if(item.ia12 != 0) {
			addPercentStat(R.string.charaterstat_att, item.ia12, true);
		}
		if(item.attBonus != 0) {
			addPercentStat(R.string.charaterstat_att, item.attBonus, false);
		}
		
		// 명중력
		if(item.ia13 != 0) {
			addPercentStat(R.string.charaterstat_hit, item.ia13, true);
		}
		if(item.hitBonus != 0) {
			addPercentStat(R.string.charaterstat_hit, item.hitBonus, false);
		}
		
		// 크리티컬 
		if(item.ia14 != 0) {
			addPercentStat(R.string.charaterstat_crihit, item.ia14, true);
		}
		if(item.criHitBonus != 0) {
			addPercentStat(R.string.charaterstat_crihit, item.criHitBonus, false);
		}
		
		// 방어력
		if(item.ia15 != 0) {
			addPercentStat(R.string.charaterstat_def, item.ia15, true);
		}
		if(item.defBonus != 0) {
			addPercentStat(R.string.charaterstat_def, item.defBonus, false);
		}
		
		// 회피력 
		if(item.ia16 != 0) {
			addPercentStat(R.string.charaterstat_evasion, item.ia16, true);
		}
		if(item.evasionBonus != 0) {
			addPercentStat(R.string.charaterstat_evasion, item.evasionBonus, false);
		}
		
		// 크리티컬회피
		if(item.ia17 != 0) {
			addPercentStat(R.string.charaterstat_crievasion, item.ia17, true);
		}
		if(item.criEvasionBonus != 0) {
			addPercentStat(R.string.charaterstat_crievasion, item.criEvasionBonus, false);
		}
		
		// HP
		if(item.ia18 != 0) {
			addPercentStat(R.string.charaterstat_hp, item.ia18, true);
		}
		if(item.hpBonus != 0) {
			addPercentStat(R.string.charaterstat_hp, item.hpBonus, false);
		}

        if(item.ia19 != 0) {
    		addPercentStat(R.string.charaterstat_cp, item.ia19, true);
        }
        if(item.cpBonus != 0) {
    		addPercentStat(R.string.charaterstat_cp, item.cpBonus, false);
        }
        if(item.ia20 != 0) {
    		addPercentStat(R.string.charaterstat_cpreg, item.ia20, true);
        }
        if(item.cpRegBonus != 0) {
    		addPercentStat(R.string.charaterstat_cpreg, item.cpRegBonus, false);
        }
        
        if(item.ia57 != 0) {
        	addPercentStat(R.string.charaterstat_penetration, item.ia57, true);
        }
        if(item.penetrationBonus != 0) {
        	addPercentStat(R.string.charaterstat_penetration, item.penetrationBonus, false);
        }
        
    }
    /**
     * Sets runeText from the rune slot and from whether ia63 holds text. With text, slots 11 and
     * 10 name land and wind, 0 and 9 name the attribute from runeAttrCode, and 7 and 8 share one
     * string. Any other slot leaves descString empty, but the yellow line is still made visible.
     * Without text, the same six slots show itemcontent_loonsetok in orange, and any other slot
     * hides the line.
     */
    private void setRuneInfo(ProfileInfo item) {
    	String descString = "";
    	int itemRuneSlot = (isEquipped)?(item.ia02):(item.id16);		// 장착상태에 맞게 보여준다 
    	if(item.ia63 != null && item.ia63.length() != 0) {
 		    switch (itemRuneSlot) {
	  		    case 11:	// 땅
	  		    	descString = String.format(getResources().getString(R.string.defenddetail_dffrune),
	  		    			getResources().getString(R.string.systemui_land));
	  		    	break;
	  		    case 10:	// 바람
	  		    	descString = String.format(getResources().getString(R.string.defenddetail_dffrune),
	  		    			getResources().getString(R.string.systemui_wind));
	  		    	break;
		        case 0:	// 공격 
		        	// A return of 0 from getAttrNameId means there is no name resource, so
		        	// descString stays empty rather than passing 0 to getString.
		        	if(HtmlFormatter.getAttrNameId(item.runeAttrCode) != 0) {
			        	descString = String.format(getResources().getString(R.string.defenddetail_atkrune),
			        			getResources().getString(HtmlFormatter.getAttrNameId(item.runeAttrCode)));
		        	}
		        	break;
		        case 9:	// 방어
		        	if(HtmlFormatter.getAttrNameId(item.runeAttrCode) != 0) {
			        	descString = String.format(getResources().getString(R.string.defenddetail_dffrune),
			        			getResources().getString(HtmlFormatter.getAttrNameId(item.runeAttrCode)));
		        	}
		        	break;
		        case 7:
		        case 8:	// 물+불
		        	descString = getResources().getString(R.string.defenddetail_firewaterdffrune);
		        	break;
		        	
  		    }
  		    runeText.setText(descString);
 		    runeText.setTextColor(getResources().getColor(R.color.yellow));
 		    runeText.setVisibility(View.VISIBLE);
    	}else {
		    switch (itemRuneSlot) {
			    case 0:	// 공격 
			    case 9:	// 방어
			    case 7:
			    case 8:	// 물+불
			    case 10:	// 바람
			    case 11:	// 땅
			    	descString = getResources().getString(R.string.itemcontent_loonsetok);
			    	runeText.setText(descString);
			    	runeText.setTextColor(getResources().getColor(R.color.orange));
			    	runeText.setVisibility(View.VISIBLE);
			    	break;
			    default:
			    	runeText.setVisibility(View.GONE);
    	    }
    	}
    }

    /**
     * Used in place of the type-based fill methods when detailInfo is present. The set level line
     * always shows. The attack line takes the last non-zero value of ra02, ra03, ra05 and ra04 in
     * that order, and the defence line the last non-zero value of ra06, ra07, ra09 and ra08,
     * because each match overwrites the one before. If none match, the line keeps its previous
     * text.
     */
    private void setRuneIteminfo(RuneInfo runeInfo) {
	    onRuneSetLevelText.setText(getResources().getString(R.string.itemcontent_setitemlevel)+" "
	    		+runeInfo.ra01);
	    if(runeInfo.ra02 != 0)
	    	runeAttText.setText(getResources().getString(R.string.itemcontent_atkup)+" "+runeInfo.ra02);
	    if(runeInfo.ra03 != 0)
	    	runeAttText.setText(getResources().getString(R.string.itemcontent_atkup)+" "+runeInfo.ra03);
	    if(runeInfo.ra05 != 0)
	    	runeAttText.setText(getResources().getString(R.string.itemcontent_atkup)+" "+runeInfo.ra05);
	    if(runeInfo.ra04 != 0)
	    	runeAttText.setText(getResources().getString(R.string.itemcontent_atkup)+" "+runeInfo.ra04);
	    if(runeInfo.ra06 != 0)
	    	runeDefText.setText(getResources().getString(R.string.itemcontent_dtkup)+" "+runeInfo.ra06);
	    if(runeInfo.ra07 != 0)
	    	runeDefText.setText(getResources().getString(R.string.itemcontent_dtkup)+" "+runeInfo.ra07);
	    if(runeInfo.ra09 != 0)
	    	runeDefText.setText(getResources().getString(R.string.itemcontent_dtkup)+" "+runeInfo.ra09);
	    if(runeInfo.ra08 != 0)
	    	runeDefText.setText(getResources().getString(R.string.itemcontent_dtkup)+" "+runeInfo.ra08);
	    
	    onRuneSetLevelText.setVisibility(View.VISIBLE);
	    runeItemInfoLayout.setVisibility(View.VISIBLE);
	    addRunePcText.setVisibility(View.VISIBLE);
    }
    
    /**
     * Builds one vertical column per OptionData in subItems. Each column is headed by
     * itemcontent_setinfo formatted with od00, followed by the non-zero stat lines and the od26
     * HTML text. An empty subItems hides both the set name and the set container.
     */
    private void setSetItemPerformance(ProfileInfo item) {
    	
    	if(item.subItems.size() != 0) {
    		
    		for(OptionData setSlot : (ArrayList<OptionData>) item.subItems) {
    			
    			LinearLayout inflater = new LinearLayout(getContext());
    	        inflater.setOrientation(LinearLayout.VERTICAL);
    	    	inflater.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

    	        // A tier counts as reached when ia70 is at least od00. Example: ia70 3 lights
    	        // tiers with od00 2 and 3 and greys the tier with od00 4.
    	        boolean equip = (item.ia70 >= setSlot.od00)?(true):(false);
    	        
	        	TextView setText = new TextView(getContext());
    	        if(equip) {
    	        	setText.setTextAppearance(getContext(), R.style.tooltip_iteminfo_gstyle);
    	        }else {
	        		setText.setTextAppearance(getContext(), R.style.tooltip_iteminfo_gstyle);
	        		setText.setTextColor(getResources().getColor(R.color.lightgrey));
    	        }
    			String msg = String.format(
    					getContext().getString(R.string.itemcontent_setinfo), setSlot.od00);
    			setText.setText(msg);
    			inflater.addView(setText);
    			
    			addSetStat(inflater, R.string.charaterstat_pvp1, setSlot.od01, equip);
    			addSetStat(inflater, R.string.charaterstat_pvp2, setSlot.od02, equip);
    			addSetStat(inflater, R.string.charaterstat_att, setSlot.od03, equip);
    			addSetStat(inflater, R.string.charaterstat_hit, setSlot.od04, equip);
    			addSetStat(inflater, R.string.charaterstat_crihit, setSlot.od05, equip);
    			addSetStat(inflater, R.string.charaterstat_def, setSlot.od06, equip);
    			addSetStat(inflater, R.string.charaterstat_evasion, setSlot.od07, equip);
    			addSetStat(inflater, R.string.charaterstat_crievasion, setSlot.od08, equip);
    			addSetStat(inflater, R.string.charaterstat_hp, setSlot.od09, equip);
    			addSetStat(inflater, R.string.charaterstat_cp, setSlot.od10, equip);
    			addSetStat(inflater, R.string.charaterstat_cpreg, setSlot.od11, equip);
    			addSetStat(inflater, R.string.charaterstat_penetration, setSlot.od12, equip);
                addSetHtmlText(inflater, setSlot.od26, equip);
                
                setItemInfoLayout.addView(inflater);
    		}
    		// The header reads categoryName followed by "(ia70/categoryCode)"; for example, ia70 3
    		// and categoryCode 5 give "(3/5)" after the name.
    		setNameText.setText(item.categoryName+"("+item.ia70+"/"+item.categoryCode+")");
    		setNameText.setVisibility(View.VISIBLE);
    		setItemInfoLayout.setVisibility(View.VISIBLE);
	    }else {
	    	setItemInfoLayout.setVisibility(View.GONE);
	    	setNameText.setVisibility(View.GONE);
	    }
    	
    }
    
    // 아이템 정보 처리  
	public void showItem(ProfileInfo item, boolean bElement) {
		
	    // Repaints the whole tooltip for item. A null item returns at once and leaves the previous
	    // content in place. bElement is the equipped flag: it picks ia02 over id16 for the slot
	    // line and is stored for setRuneInfo.
	    if (item != null) {
	    	
	    	// Must come first, because it removes the rows from the last item and resets
	    	// hasOptionInfo, which the stat helpers below set again.
	    	clearViews();
	    	
		    isEquipped = bElement;
	    	// Stored before the fill methods run, because addElementStat reads itemInfo.grade.
	    	itemInfo = item;

			// 아이템 이름 표시
			itemNameText.setText(item.name);
			itemNameText.setTextColor(getResources().getColor(HtmlFormatter.getGradeColorId(item.grade)));

			Logger.error(this, item.ia04+"::");
			Logger.error(this, item.remainSeconds+"::");
			// 종료시간 표시 
			if (item.ia28) {
				itemTimeText.setText(HtmlFormatter.formatRemainTime(getContext(), item.remainSeconds));
				if(item.remainSeconds >= 24*60*60)	// 하루이상 
					itemTimeText.setTextColor(getResources().getColor(R.color.textgreen));
	    		else if(item.remainSeconds >= 60*60)	// 1시간 이상
	    			itemTimeText.setTextColor(getResources().getColor(R.color.yellow));
	    		else if(item.remainSeconds >= 1*60)		// 1분 이상
	    			itemTimeText.setTextColor(getResources().getColor(R.color.orange));
	    		else 									// 1분 미만
	    			itemTimeText.setTextColor(getResources().getColor(R.color.red));
				itemTimeText.setVisibility(View.VISIBLE);
			} else {
				itemTimeText.setVisibility(View.GONE);
			}

			// The weight line gets new text on every call, and its visibility is never changed
			// here.
			itemType1Text.setText(HtmlFormatter.getWeightText(item.id34));
			// 사용되는 영역 표시
			if(bElement) {
				// The slot line shows only when the id is below 19 and getSlotNameId does not
				// return noValue. The returned value is then used directly as the string resource
				// id.
				if(item.ia02 < 19 && HtmlFormatter.getSlotNameId(item.ia02) != noValue) {
					itemType2Text.setText(HtmlFormatter.getSlotNameId(item.ia02));
					itemType2Text.setVisibility(View.VISIBLE);
				}else {
					itemType2Text.setVisibility(View.GONE);
				}
			}else {
				if(item.id16 < 19 && HtmlFormatter.getSlotNameId(item.id16) != noValue) {
					itemType2Text.setText(HtmlFormatter.getSlotNameId(item.id16));
					itemType2Text.setVisibility(View.VISIBLE);
				}else {
					itemType2Text.setVisibility(View.GONE);
				}
			}
			
			// 강화표시 
			if (item.ia30 == 0) {
				itemType3Text.setVisibility(View.GONE);
			} else {
				if (item.ia31 == 0) {
					itemType3Text.setText(HtmlFormatter.getUpgradeText(item.ia30));
					itemType3Text.setVisibility(View.VISIBLE);
				} else {
					itemType3Text.setText(HtmlFormatter.getExtraUpgradeText(item.ia31));
					itemType3Text.setVisibility(View.VISIBLE);
				}

			}
			// itemType4Text and itemType8Text are hidden on every call and never shown by this
			// view.
			itemType4Text.setVisibility(View.GONE);
			
	    	// 착용 레벨 요구 표시 
	    	if (item.id15 != 0) {
	    		itemType5Text.setVisibility(View.VISIBLE);
	    		itemType5Text.setText(
	    				getResources().getString(R.string.itemcontent_equiplevel)+" "
	    				+item.id15);
	    	} else {
	    		itemType5Text.setVisibility(View.GONE);
	    	}
	    	
	    	if (item.id14 != 0) {
	    		itemType6Text.setVisibility(View.VISIBLE);
	    		itemType6Text.setText(HtmlFormatter.getClassLimitText(item.id14));
	    	} else {
	    		itemType6Text.setVisibility(View.GONE);
	    	}
	    	
	    	// 아이템 사용 레벨 표시 
			itemType7Text.setText(getResources().getString(
					R.string.itemcontent_uselevel)+" "+item.level);
			
			itemType8Text.setVisibility(View.GONE);

			
			// 보석 슬롯 표시
			setJewelSlot(jewelImage, jewelLabel, jewelValue, item, item.ia66,
					item.ia68a, item.ia65);
			
			// Exactly one content branch runs. If detailInfo is present, the rune detail fill is
			// used. Otherwise type 11 uses setJewelInfo, type 6 uses setFoodItemInfo, and every
			// other type gets both setRuneInfo and setItemBaseInfo.
			if (item.detailInfo != null) {
    			setRuneIteminfo(item.detailInfo);
            } else {
            	// 보석정보 는 별도로 표시한다 
            	if(11 == item.type) {
            		setJewelInfo(item);
            	}else if(6 == item.type) {
            		setFoodItemInfo(item);
            	}else{
            		setRuneInfo(item);
            		setItemBaseInfo(item);
            	}
            }   	
			
            // Runs after whichever branch ran above, so the element line can appear with any kind
            // of content.
            setElementPerformance(item);

            // 사용 효과.
			if (item.useInfo != null && item.useInfo.length() != 0) {
				LinearLayout.LayoutParams historyLayout = (LinearLayout.LayoutParams)effectText.getLayoutParams();
				historyLayout.topMargin = -10;
				effectText.setLayoutParams(historyLayout);
				effectText.setText(Html.fromHtml(String.format(
						getResources().getString(R.string.itemcontent_useinfo), item.useInfo)));
				effectText.setVisibility(View.VISIBLE);
			}else if (item.setInfo != null && item.setInfo.length() != 0) {
				LinearLayout.LayoutParams historyLayout = (LinearLayout.LayoutParams)effectText.getLayoutParams();
				historyLayout.topMargin = -10;
				effectText.setLayoutParams(historyLayout);
				effectText.setText(Html.fromHtml(String.format(
						getResources().getString(R.string.itemcontent_setinginfo), item.setInfo)));
				effectText.setVisibility(View.VISIBLE);
			} else {
				effectText.setVisibility(View.GONE);
			}
            
            // 아이템 정보 표시.
            if(item.id43 != null && item.id43.length() != 0) {
        		// The history margin depends on what sits above it. With no use or set text and no
        		// rows from addStatWithBonus or addElementStat, types 11 and 7 get 10 and other
        		// types get -10; in every other case the margin is 10.
        		if((item.useInfo == null || item.useInfo.length() == 0)
        				&& (item.setInfo == null || item.setInfo.length() == 0) && !hasOptionInfo) {
        			LinearLayout.LayoutParams historyLayout = (LinearLayout.LayoutParams)historyText.getLayoutParams();
        			if(item.type == 11 || item.type == 7) {
        				historyLayout.topMargin = 10;
        			}else {
        				historyLayout.topMargin = -10;
        			}
        			historyText.setLayoutParams(historyLayout);
        		}else {
        			LinearLayout.LayoutParams historyLayout = (LinearLayout.LayoutParams)historyText.getLayoutParams();
        			historyLayout.topMargin = 10;
        			historyText.setLayoutParams(historyLayout);
        		}
                historyText.setText(Html.fromHtml(item.id43));
                historyText.setVisibility(View.VISIBLE);
            }else {
                historyText.setVisibility(View.GONE);
            }
            
            // 세트효과 표시 
            setSetItemPerformance(item);
            
			// 내구도 표시
			if (item.id35 > 0) {
				durabilityText.setVisibility(View.VISIBLE);
	    		findViewById(R.id.tooltip_txt_durabilitytxt).setVisibility(View.VISIBLE);
				// An ia32 of -1 falls back to the maximum, so id35 50 shows "50/50", while ia32 30
				// shows "30/50". An id35 of 0 or less hides both the value and its label.
				durabilityText.setText((item.ia32 == -1 ? item.id35 : item.ia32)+"/"+item.id35);
			} else {
				durabilityText.setVisibility(View.GONE);
	    		findViewById(R.id.tooltip_txt_durabilitytxt).setVisibility(View.GONE);
			}
			
	    	// 평가 가능상태
	    	if(item.identifiable) {
	        	if(!item.identified) {
	        		estimatedText.setVisibility(View.VISIBLE);	// 미평가
	        	}
	        	else {
	        		estimatedText.setVisibility(View.GONE);
	        	}
	    	}else {
	    		estimatedText.setVisibility(View.GONE);
	    	}
	    	
	    	// Each limit text shows when its flag is false and hides when it is true.
	    	if(item.ia21) {
	    		limit1Text.setVisibility(View.GONE);
	    	}else {
	    		limit1Text.setVisibility(View.VISIBLE);
	    	}
	    	
	    	if(item.ia22) {
	    		limit2Text.setVisibility(View.GONE);
	    	}else {
	    		limit2Text.setVisibility(View.VISIBLE);
	    	}
	    	
	    	if(item.ia23) {
	    		limit3Text.setVisibility(View.GONE);
	    	}else {
	    		limit3Text.setVisibility(View.VISIBLE);
	    	}
	    	
	    	if(item.ia24) {
	    		limit4Text.setVisibility(View.GONE);
	    	}else {
	    		limit4Text.setVisibility(View.VISIBLE);
	    	}

	    	// The sell price is the unit value times count, split at 1000. Example: id33 1234 and
	    	// count 2 give 2468, shown as 2 in goldText and 468 in silverText. The block shows
	    	// only when ia22 is true and the total is positive.
	    	long totalValue = item.id33 * item.count;
	    	if(item.ia22 && totalValue > 0) {
	    		sellValueLayout.setVisibility(View.VISIBLE);
	    		if(totalValue/1000 > 0L) {
	    			goldText.setText(String.valueOf(totalValue/1000));	// 금화
	    			goldText.setVisibility(View.VISIBLE);
	    		}else {
		    		goldText.setVisibility(View.GONE);
	    		}
				// silverText is filled even when the remainder is 0: a total of 3000 shows gold 3
				// and silver 0.
				silverText.setText(String.valueOf(totalValue%1000));// 은화
	    	}else {
	    		sellValueLayout.setVisibility(View.GONE);
	    	}
	    }
    }
	
	/**
	 * Returns the item from the last showItem call with a non-null argument, or null if there has
	 * been none.
	 */
	public ProfileInfo getItemInfo() {
		return itemInfo;
	}
	
    /**
     * Shows the item as not equipped, so the slot line and the rune text are taken from id16
     * rather than ia02.
     */
    public void setItemInfo(ProfileInfo itemInfo) {
        showItem(itemInfo, false);
    }

}
