/*
 * Drives a three-level category picker for auction listings: the radio group chooses which level
 * the shared list shows, and a row click records that level's code, then either moves to the next
 * level or opens AuctionBuyListFragment with the codes chosen. onItemClick and onCheckedChanged
 * feed each other through RadioButton.setChecked, so moving a level also reloads the list and
 * clears the lower codes. Each level's list comes from a string array picked by the codes already
 * chosen. onDataChanged is a second exit: a non-empty result list opens the buy list directly.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;

public class AuctionCategoryFragment extends BaseFragment implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
	
	/**
	 * Chosen code per level, where -1 means not chosen yet. majorCategory is the raw row position,
	 * while the middle and sub codes add a per-branch offset to the position, so the switch
	 * statements in both callbacks must agree on these numbers.
	 */
	private int majorCategory;
	private int middleCategory;
	private int subCategory;
	
	private RadioGroup categoryGroup;
	private RadioButton category2Button;
	private RadioButton category3Button;
	
	private CheckBox arrow1Check;
	private CheckBox arrow2Check;
	
	private ListView categoryList;
	
	@Override
	public void onResumeAfterRefresh() {
		super.onResumeAfterRefresh();
		
		// When this changes the checked button, onCheckedChanged clears all three codes and shows
		// the top-level list again, so coming back to the screen starts the picker over.
		categoryGroup.check(R.id.auctioncategory_category1);
	}
	
	@Override
	protected ViewGroup createView(LayoutInflater inflater) {
		ViewGroup view = (ViewGroup)inflater.inflate(R.layout.f_auctioncategory, null);
		
		categoryGroup = (RadioGroup)view.findViewById(R.id.auctioncategory_categorylayout);
		categoryGroup.setOnCheckedChangeListener(this);
		
		category2Button = (RadioButton)view.findViewById(R.id.auctioncategory_category2);
		category3Button = (RadioButton)view.findViewById(R.id.auctioncategory_category3);
		
		arrow1Check = (CheckBox)view.findViewById(R.id.auctioncategory_arrow1);
		arrow2Check = (CheckBox)view.findViewById(R.id.auctioncategory_arrow2);
		
		categoryList = (ListView)view.findViewById(R.id.auctioncategory_listview);
		categoryList.setOnItemClickListener(this);
		categoryList.setSelector(R.color.temp);
		
		return view;
	}
	
	@Override
	protected TopTitleView configureTitle(TopTitleView pView) {
		pView.setTitleName(R.string.saleregist_title);
		
		// The info button is built in code and placed on the title's left side, and
		// InfoButtonListener swaps this screen for NameSearchFragment.
		Button infoButton = new Button(getActivity());
		infoButton.setBackgroundResource(R.drawable.title_btn_w132);
		infoButton.setTextAppearance(getActivity(), R.style.btn_red);
		infoButton.setPadding(0, -4, 0, 0);
		infoButton.setTextColor(getResources().getColor(R.color.titlebtntext));
		infoButton.setText(getResources().getString(R.string.saleregist_infobtn));
		infoButton.setOnClickListener(new InfoButtonListener(this));
		
		pView.addLeftButton(infoButton);
		
		return pView;
	}
	
	@Override
	protected void onDataChanged(Object pData) {
		super.onDataChanged(pData);
		
		// Only a non-empty ArrayList leads anywhere: it becomes the result list of a new
		// AuctionBuyListFragment that replaces this screen. An empty list or any other data leaves
		// the picker as it is.
		if(pData != null && pData instanceof ArrayList) {
			ArrayList list = (ArrayList)pData;
			
			if(list.size() != 0) {
				AuctionBuyListFragment fragment = new AuctionBuyListFragment();
				fragment.setResultList(list);
				
				FragmentNavigator.getInstance().replaceFragment(getActivity(), fragment);
			}
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Reacts only when the button for checkedId is actually in the checked state.
		if(((RadioButton)group.findViewById(checkedId)).isChecked() == true) {
			switch(checkedId) {
				case R.id.auctioncategory_category1:	// 대분류 선택.
					// Going back to the top level wipes every code, disables both lower buttons
					// and unchecks both arrows. Visibility is restored here because an earlier
					// pick of major 0 or 2 hid the third level.
					majorCategory = -1;
					middleCategory = -1;
					subCategory = -1;
					
					// 중분류/소분류 초기화
					category2Button.setEnabled(false);
					category2Button.setVisibility(View.VISIBLE);
					
					category3Button.setEnabled(false);
					category3Button.setVisibility(View.VISIBLE);
					
					arrow1Check.setChecked(false);
					arrow1Check.setVisibility(View.VISIBLE);
					
					arrow2Check.setChecked(false);
					arrow2Check.setVisibility(View.VISIBLE);
					
					// 대분류 선택 화면.
					categoryList.setAdapter(new CategoryItemAdapter(this, getActivity(),
							0, getResources().getStringArray(R.array.arryst_acutioncate_all)));
					
					break;
					
				case R.id.auctioncategory_category2:	// 중분류 선택.
					// Entering the middle level drops any earlier middle or sub pick and locks the
					// third button. The list depends on majorCategory: majors 0 and 1 share one
					// array, and a major outside 0 to 6 keeps the previous adapter.
					middleCategory = -1;
					subCategory = -1;
					category3Button.setEnabled(false);
					arrow2Check.setChecked(false);
					
					switch(majorCategory) {
						case 0:
						case 1:	// 방어구
							categoryList.setAdapter(new CategoryItemAdapter(this, getActivity(), 0,
								getResources().getStringArray(R.array.arryst_acutioncate_job)));
							break;
						case 2:	// 액세서리
							categoryList.setAdapter(new CategoryItemAdapter(this, getActivity(), 0,
								getResources().getStringArray(R.array.arryst_acutioncate_accessorydetail)));
							break;
							
						case 3:	// 전직스킬
							categoryList.setAdapter(new CategoryItemAdapter(this, getActivity(), 0,
								getResources().getStringArray(R.array.arryst_acutioncate_proskilldetail)));
							break;
							
						case 4:	// 소비템
							categoryList.setAdapter(new CategoryItemAdapter(this, getActivity(), 0,
								getResources().getStringArray(R.array.arryst_acutioncate_cusumedetail)));
							break;
							
						case 5:	// 인첸트
							categoryList.setAdapter(new CategoryItemAdapter(this, getActivity(), 0,
								getResources().getStringArray(R.array.arryst_acutioncate_inchantdetail)));
							break;
							
						case 6:	// 기타
							categoryList.setAdapter(new CategoryItemAdapter(this, getActivity(), 0,
								getResources().getStringArray(R.array.arryst_acutioncate_etcdetail)));
							break;
					}
					break;
					
				case R.id.auctioncategory_category3:	// 소분류 선택.
					// The third-level list is chosen by major first (1 or 3), then by the middle
					// code. Middle 202 comes from major 4 at position 2, and 301/302 come from
					// major 5 at positions 1 and 2. Any other middle code keeps the current list.
					subCategory = -1;
					
					// 소분류 선택.
					if(majorCategory == 1) {// 방어구 소분류.
						categoryList.setAdapter(new CategoryItemAdapter(this, getActivity(), 0,
								getResources().getStringArray(R.array.arryst_acutioncate_defenddetail)));
					} else if(majorCategory == 3) {
						categoryList.setAdapter(new CategoryItemAdapter(this, getActivity(), 0,
								getResources().getStringArray(R.array.arryst_acutioncate_proskilldetailadd)));
					} else {
						switch(middleCategory) {
							case 202:
								categoryList.setAdapter(new CategoryItemAdapter(this, getActivity(), 0,
										getResources().getStringArray(R.array.arryst_acutioncate_proskilldetail)));
								break;
								
							case 301:	// 주얼
							case 302:
								categoryList.setAdapter(new CategoryItemAdapter(this, getActivity(), 0,
										getResources().getStringArray(R.array.arryst_acutioncate_juweldetail)));
								break;
								
							case 503:	// 기타
								categoryList.setAdapter(new CategoryItemAdapter(this, getActivity(), 0,
										getResources().getStringArray(R.array.arryst_acutioncate_etcdetailadd)));
								break;
						}
					}
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(categoryGroup.getCheckedRadioButtonId() == R.id.auctioncategory_category1) {	// 대분류.
			// At the top level the row position itself becomes the major code. Majors 0 and 2
			// never open a third level, so its button and arrow are hidden. Checking the second
			// button last fires onCheckedChanged, which loads the middle list.
			majorCategory = position;
			
			if(majorCategory == 0 || majorCategory == 2) {
				category3Button.setVisibility(View.GONE);
				arrow2Check.setVisibility(View.GONE);
			}
			
			category2Button.setEnabled(true);
			arrow1Check.setChecked(true);
			category2Button.setChecked(true);
		} else if(categoryGroup.getCheckedRadioButtonId() == R.id.auctioncategory_category2) {	// 중분류
			
			// Middle code = position + an offset chosen by major. For example, major 5 at position
			// 2 gives 302. Majors 0 and 1, like any other major, use the bare position.
			switch(majorCategory) {
				case 2:	//액세서리.
					middleCategory = position + 100;
					break;
					
				case 3:
					middleCategory = position + 400;
					break;
					
				case 4:
					middleCategory = position + 200;
					break;
					
				case 5:
					middleCategory = position + 300;
					break;
					
				case 6:
					middleCategory = position + 500;
					break;
					
				default:
					middleCategory = position;
					break;
			}
			
			// Only these cases open a third level: all of majors 1 and 3, plus middle codes 202,
			// 301, 302 and 503 (503 is major 6 at position 3). Everything else requests the
			// listing at once, with subCategory still at -1 from entering this level.
			if(majorCategory == 1 ||	// 방어구
					majorCategory == 3 ||	// 스킬
					middleCategory == 202 ||
					middleCategory == 301 ||	// 주얼
					middleCategory == 302 ||
					middleCategory == 503	// 기타 
			) {
				category3Button.setEnabled(true);
				arrow2Check.setChecked(true);
				category3Button.setChecked(true);
				
				// 소분류 선택.
				
			} else {
				// 아이템 리스트 요청.
				AuctionBuyListFragment fragment = new AuctionBuyListFragment();
				fragment.setCategory(majorCategory, middleCategory, subCategory);
				
				FragmentNavigator.getInstance().replaceFragment(getActivity(), fragment);
			}
			
		} else if(categoryGroup.getCheckedRadioButtonId() == R.id.auctioncategory_category3) {	// 소분류
			// Sub code = position + an offset chosen by the middle code: 202 adds 300, 301/302 add
			// 100, 400 to 404 (major 3 at positions 0 to 4) add 200, and 503 adds 400. Any other
			// code, including major 1's, keeps the bare position. For example, middle 301 at
			// position 0 gives sub 101.
			switch(middleCategory) {
				case 202:
					subCategory = position + 300;
					break;
					
				case 301:	// 주얼
				case 302:
					subCategory = position + 100;
					break;
					
				case 400:
				case 401:
				case 402:
				case 403:
				case 404:
					subCategory = position + 200;
					break;
					
				case 503:	// 기타
					subCategory = position + 400;
					break;
					
				default:	// 방어구
					subCategory = position;
					break;
			}
			
			// 데이터 요청.
			AuctionBuyListFragment fragment = new AuctionBuyListFragment();
			fragment.setCategory(majorCategory, middleCategory, subCategory);
			// Picking at the third level always ends the picker by replacing this screen with the
			// listing.
			FragmentNavigator.getInstance().replaceFragment(getActivity(), fragment);
		}
	}
}
