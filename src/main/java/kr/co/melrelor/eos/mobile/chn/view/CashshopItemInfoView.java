/*
 * Shows one cash-shop item row: image, name, hot/new badge, unit text, quantity, soul cost, a
 * spinner of price options and a delete button. bindItem copies a SelectedItem into the widgets,
 * builds one label per price option and selects the given position. viewMode 0, 1 or 2 then
 * decides which parts are visible and which row background is used. The spinner and the delete
 * button report to CashshopItemSelectedListener and CashshopBuyClickListener, both built with this
 * view. The item, selectedIndex and the two listener fields are package-private state set through
 * bindItem and the setters.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.model.ItemVariant;
import kr.co.melrelor.eos.mobile.chn.model.SelectedItem;

public class CashshopItemInfoView extends LinearLayout {

	/** 아이템 이미지 */
	ItemImageView itemImage;
	/** 아이템 타입 레이아웃 */
	private RelativeLayout itemTypeLayout;
	/** 구입 정보 레이아웃 */
	private RelativeLayout buyInfoLayout;
	/** 아이템 이름 */
	private TextView nameView;
	/** 아이템 정보 */
	private TextView infoView;
	/** 판매 타입(새 아이템 이벤트..) */
	private ImageView sellTypeImage;
	/** 구입 수량*/
	TextView countView;
	/** 필요한 정혼*/
	TextView soulView;
	/** 위치 옵션*/
	private Spinner optionSpinner;
	/** 삭제 버튼*/
	private Button deleteButton;
	/** 아이템 위치 선택 리스너*/
	PositionSelectListener optionSelectListener;
	/** 아이템 삭제 버튼 클릭 리스너*/
	ItemPickListener deleteListener;
	/** 선택된 아이템*/
	SelectedItem item;
	/**
	 * The option position last passed to bindItem; nothing in this class updates it when the
	 * spinner selection changes.
	 */
	int selectedIndex;
	
	public CashshopItemInfoView(Context context) {
		super(context);
		initView();
	}
	
	public CashshopItemInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView(){
		// Inflated with this view as parent, so the layout's children are attached directly to the
		// row.
		inflate(getContext(),R.layout.r_cashshopitem, this);
		
		itemImage = (ItemImageView)findViewById(R.id.r_cashshop_img);
		itemTypeLayout = (RelativeLayout)findViewById(R.id.r_cashshop_itemtype);
		buyInfoLayout = (RelativeLayout)findViewById(R.id.r_cashshop_ly_buyinfo);
		
		nameView = (TextView)findViewById(R.id.r_cashshop_name);
		infoView = (TextView)findViewById(R.id.r_cashshop_info);
		sellTypeImage = (ImageView)findViewById(R.id.r_cashshop_selltype);
		
		countView = (TextView)findViewById(R.id.r_cashshop_itemcnt);
		soulView = (TextView)findViewById(R.id.r_cashshop_buysoul);
		
		optionSpinner = (Spinner)findViewById(R.id.r_cashshop_option);
		optionSpinner.setOnItemSelectedListener(new CashshopItemSelectedListener(CashshopItemInfoView.this));
		
		deleteButton = (Button)findViewById(R.id.r_cashshop_del);
		deleteButton.setOnClickListener(new CashshopBuyClickListener(CashshopItemInfoView.this));
	}
	
	/**
	 * @param item 아이템 정보
	 * @param position 선택할 옵션 위치
	 * @param viewMode 어떤 화면인가 (0, 1, 2)
	 */
	public void bindItem(SelectedItem item,int position,int viewMode){
		// Stored even when null.
		this.item = item;
		this.selectedIndex=position;
		
		//이름 표시
		//옵션 생성
		ArrayList<String> names = new ArrayList<String>();
		// With a null item, the name, image, count, badge and spinner keep whatever an earlier
		// bind set.
		if(item != null){
			nameView.setText(item.label);
			itemImage.setItemInfo(item);
			countView.setText(String.valueOf(item.count));
			
			//아이템 타입 표시
			if(item.onSale){//hot
				itemTypeLayout.setBackgroundResource(R.drawable.cash_home_list_hot);
			}else if(item.limited){//new
				itemTypeLayout.setBackgroundResource(R.drawable.cash_home_list_new);
			}else{//none
				itemTypeLayout.setBackgroundDrawable(null);
			}
			
			infoView.setText(item.unit);
			//가격 옵션 표시
			for (ItemVariant option : (ArrayList<ItemVariant>) item.options) {
				StringBuilder opt = new StringBuilder();
				if(option.name != null && option.name.length() != 0){
					opt.append(option.name).append(" / ");
				}
				opt.append(option.quantity).append(getContext().getString(R.string.cashshop_optionsouljamuse));
				names.add(opt.toString());
			}
			
			// With zero or one option there is nothing to choose, so the spinner is disabled.
			if(names.size() < 2){
				optionSpinner.setEnabled(false);
			}else{
				optionSpinner.setEnabled(true);
			}
			
			ArrayAdapter<String> optionAdapter = new ArrayAdapter<String>(getContext(),
					android.R.layout.simple_spinner_item,
					names);

			optionAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			optionSpinner
					.setAdapter(optionAdapter);
			// position indexes the labels in the same order as item.options.
			optionSpinner.setSelection(position);
		}
		
		// Mode 0 is the list row with tags and info text, mode 1 swaps the info text for buy info
		// and clears the badge, and mode 2 disables the spinner and shows the delete button. Other
		// values change nothing here, and only mode 2 touches the delete button's visibility.
		switch(viewMode){
			case 0:
				// discounted takes precedence over gift when both are set.
				if(item.discounted){
					sellTypeImage.setImageResource(R.drawable.cash_list_tag_event);
					sellTypeImage.setVisibility(View.VISIBLE);
				}else if(item.gift){
					sellTypeImage.setImageResource(R.drawable.cash_list_tag_limited);
					sellTypeImage.setVisibility(View.VISIBLE);
				}else{
					sellTypeImage.setVisibility(View.GONE);
				}
				infoView.setVisibility(View.VISIBLE);
				buyInfoLayout.setVisibility(View.GONE);
				setBackgroundResource(R.drawable.list_h178); 
				break;
			case 1:
				// Clears the hot/new badge that the bind above may have set.
				itemTypeLayout.setBackgroundDrawable(null);
				sellTypeImage.setVisibility(View.GONE);
				infoView.setVisibility(View.GONE);
				buyInfoLayout.setVisibility(View.VISIBLE);
				setBackgroundResource(R.drawable.list_h158); 
				break;
			case 2:
				// Overrides the enablement chosen from the option count.
				optionSpinner.setEnabled(false);
				deleteButton.setVisibility(View.VISIBLE);
				sellTypeImage.setVisibility(View.GONE);
				infoView.setVisibility(View.VISIBLE);
				buyInfoLayout.setVisibility(View.GONE);
				setBackgroundResource(R.drawable.list_h178);
				break;
		}
		
	}
	
	/**
	 * @param listener 삭제 버튼 리스너
	 */
	public void setOnDeleteClickListener(ItemPickListener listener) {
		// Only stored; the call happens elsewhere.
		deleteListener = listener;
	}
	
	/**
	 * @param listener 옵션 변경 리스너
	 */
	public void setOnOptionSelectListener(PositionSelectListener listener) {
		// Only stored; the call happens elsewhere.
		optionSelectListener = listener;
	}
	
	/**
	 * 아이템 옵션을 조작할 수 있는지의 여부를 결정한다.
	 * @param isOptionEnabled 아이템 옵션을 조작할 수 있으면 true
	 */
	public void setOptionEnabled(boolean isOptionEnabled){
		// Can override the choice bindItem made, but the next bindItem recomputes it from the
		// option count, and mode 2 disables it again.
		optionSpinner.setEnabled(isOptionEnabled);
	}
}
