/*
 * Shows the products of one skill group in tabs, one ListView per category inside a ViewFlipper,
 * with a radio group choosing the visible list. setSkillIndex must run before createView, because
 * createView sizes the tabs from skillGroup.categories. createView builds the tabs and calls
 * applyFilter, which fills each list through getFilteredSkills: select the category's entries from
 * the profile's page cache, sort them by price and drop entries by filter index. The title-bar
 * filter dialog calls applyFilter again with the new index.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.DataManager;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ProductData;
import kr.co.melrelor.eos.mobile.chn.view.CustomRadoiButton;
import kr.co.melrelor.eos.mobile.chn.view.HorizontalArrowRadiogroupView;
import kr.co.melrelor.eos.mobile.chn.view.ProSkillTitleLayout;
import kr.co.melrelor.eos.mobile.chn.view.RadioCheckedListener;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;
import kr.co.melrelor.eos.util.HtmlFormatter;

public class ProSkillMakeFragment extends BaseFragment implements RadioCheckedListener {

	/**
	 * Package-visible so the filter dialog can preselect it; the value is an index into the
	 * arryst_proskillmake_filters array, in the range 0 to 3.
	 */
	int filterIndex=2;

	private HorizontalArrowRadiogroupView indexRadioGroup;	
	private CustomRadoiButton[] filterButtons;
		
	kr.co.melrelor.eos.mobile.chn.model.ItemCatalog skillGroup;
	private int skillIndex;
	
	private TextView filterNameText;
	private String[] filterNames;
	
	private ViewFlipper filterFlipper;
	
	private ImageView typeImage;
	private ProSkillTitleLayout skillTitleLayout;
	
	/**
	 * Keeps the visible tab across view recreation; createView checks it again after building the
	 * tabs.
	 */
	private int selectedIndex=0;
	
	private ArrayList getFilteredSkills(int index, int filterIndex){
		int i;
		ArrayList<ProductData> filterProduct = new ArrayList<ProductData>();
		// Walks the codes cached for this group's page, resolves each through skillGroup.byKey,
		// and keeps only entries whose description equals the category name at index.
		for (Integer mCode : UserDataManager.getInstance().getProfile().pageCache.get(skillGroup.index).details) {
			
			ProductData mEntry = skillGroup.byKey.get(mCode.intValue());
			 
			if(mEntry.description.equals(skillGroup.categories.get(index))) {
				 
				filterProduct.add(mEntry);
			}
		} 
		
		// insertion sort, highest price first
		int j;
		for(i=1; i<filterProduct.size(); i++) {
			ProductData temp = filterProduct.get(i);
			// Finds the first earlier element priced below temp, shifts positions j..i-1 up one
			// slot and puts temp at j. For example, prices [5, 9, 7] become [9, 5, 7] and then [9,
			// 7, 5]; equal prices never move, so ties keep their cache order.
			for(j=0; j<i; j++) {
				if(filterProduct.get(j).price < temp.price) {
					for(int k=i; k>j; k--) {
						filterProduct.set(k, filterProduct.get(k-1));
					}
					filterProduct.set(j, temp);
					break;
				}
			}
		}

		int timeLimit = UserDataManager.getInstance().getProfile().pageCache.get(skillGroup.index).timeLimit;
		// Stepping i back after a removal stops the next element from being skipped. Filter 1
		// drops entries with no available count, filter 2 drops entries whose counts at 30 are
		// below timeLimit, and filter 3 drops either kind; filter 0 keeps everything.
		for(i=0; i<filterProduct.size(); i++) {
			ProductData product = filterProduct.get(i);
			if(filterIndex==1 && product.calcAvailableCount(UserDataManager.getInstance().getProfile()) == 0) {
				filterProduct.remove(i);
				i--;
			} else if(filterIndex==2 && timeLimit > product.counts.get(30)) {
				filterProduct.remove(i);
				i--;
			} else if(filterIndex==3 && (product.calcAvailableCount(UserDataManager.getInstance().getProfile()) == 0 || timeLimit > product.counts.get(30))) {
				filterProduct.remove(i);
				i--;
			}
		}
		return filterProduct;
	}
	
	/**
	 * Stores the index for the dialog's next opening, shows the filter label, and replaces the
	 * adapter on every tab's list, so hidden tabs are refiltered too.
	 */
	void applyFilter(int index) {
		String mFilterName = "";
		filterIndex = index;

		// An index outside 0 to 3 still sets filterIndex but leaves the label text empty.
		switch(index) {
			case 0: {
				mFilterName = HtmlFormatter.formatColoredText(getResources().getColor(R.color.onlinegrey), getString(R.string.proskill_filter1), filterNames[0]);
				break;
			}
			case 1: {
				mFilterName = HtmlFormatter.formatColoredText(getResources().getColor(R.color.onlinegrey), getString(R.string.proskill_filter1), filterNames[1]);
				break;
			}
			case 2: {
				mFilterName = HtmlFormatter.formatColoredText(getResources().getColor(R.color.onlinegrey), getString(R.string.proskill_filter1), filterNames[2]);
				break;
			}
			case 3: {
				mFilterName = HtmlFormatter.formatColoredText(getResources().getColor(R.color.onlinegrey), getString(R.string.proskill_filter1), filterNames[3]);
				break;
			}
		}
		filterNameText.setText(Html.fromHtml(mFilterName));

		// Flipper child i is the list that addFilterTab(i) added, so category index and child
		// index line up.
		for(int i=0; i < skillGroup.categories.size(); i++) {
			((ListView) filterFlipper.getChildAt(i)).setAdapter(new SkillListAdapter(this, getActivity(), 0, getFilteredSkills(i, filterIndex)));
		}
	}
		
	/**
	 * Creates the radio button for category num and appends its ListView to the flipper. It is
	 * called in ascending order, so the flipper children follow the category order; the button is
	 * only stored here for setRadioButtons.
	 */
	private void addFilterTab(int num) {
		CustomRadoiButton button = new CustomRadoiButton(getActivity());
		button.setBackgroundResource(R.drawable.mtab_btn_w164check);
		button.setText((CharSequence) skillGroup.categories.get(num));
		button.setGravity(Gravity.CENTER);
		button.setTextAppearance(getActivity(), R.style.btn_normal);
		

		ListView listview = new ListView(getActivity());
		listview.setCacheColorHint(getResources().getColor(R.color.temp));
		listview.setSelector(R.color.temp);
		listview.setDivider(null);
		listview.setFadingEdgeLength(0);
		listview.setOnItemClickListener(new SkillItemClickListener(this));
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
	            FrameLayout.LayoutParams.FILL_PARENT,
	            FrameLayout.LayoutParams.WRAP_CONTENT);
		listview.setLayoutParams(params);
				
		filterFlipper.addView(listview);
		filterButtons[num] = button;
	}
	
	
	/**
	 * The order matters: filterNames and the tab lists must exist before applyFilter indexes the
	 * names and casts the flipper children, and the last selected tab is checked again only after
	 * the buttons are set.
	 */
	@Override
	protected ViewGroup createView(LayoutInflater inflater) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.f_proskillmakelist , null);
		
		typeImage = (ImageView) rootView.findViewById(R.id.proskillmake_img_type);
		
		skillTitleLayout = (ProSkillTitleLayout) rootView.findViewById(R.id.proskillmake_ly_proskilltitle);
				
		indexRadioGroup = (HorizontalArrowRadiogroupView) rootView.findViewById(R.id.proskillmake_rel_charaterinfobuttonayout);
		indexRadioGroup.setOnIndexCheckedChangeListener(this);
		
		filterFlipper = (ViewFlipper) rootView.findViewById(R.id.proskillmake_ly_flipper);
		
		
		filterNameText = (TextView) rootView.findViewById(R.id.proskillmake_txt_filtername);
								
		filterNames = getResources().getStringArray(R.array.arryst_proskillmake_filters);
				
		filterButtons = new CustomRadoiButton[skillGroup.categories.size()];
		for(int i=0; i<skillGroup.categories.size(); i++) {
			addFilterTab(i);
		}
		indexRadioGroup.setRadioButtons(filterButtons);		
		
		applyFilter(filterIndex);
		
		indexRadioGroup.setIndexCheck(selectedIndex);
		
		skillTitleLayout.bindSkill(skillGroup, UserDataManager.getInstance().getProfile().getPage(skillIndex));
		
		typeImage.setImageResource(HtmlFormatter.getProSkillIconRes(skillGroup.index));
		
		return rootView;
	}

	/**
	 * Adds a filter button to the title bar, and its click opens the filter dialog.
	 */
	@Override
	protected TopTitleView configureTitle(TopTitleView view) {
		view.setTitleName(R.string.menu_proskill);
		
		Button filterButton = new Button(getActivity());
		filterButton.setBackgroundResource(R.drawable.title_btn_w132);
		filterButton.setTextAppearance(getActivity(), R.style.btn_red);
		filterButton.setText(getString(R.string.proskill_fillter));
		filterButton.setPadding(0, -4, 0, 0);
		filterButton.setTextColor(getResources().getColor(R.color.titlebtntext));
		filterButton.setOnClickListener(new FilterButtonClickListener(this));
		view.addRightButton(filterButton);
				
		return view;
	}
	
	
	/**
	 * Unchecked events are ignored. A checked index shows the flipper child at the same index,
	 * which matches the category order.
	 */
	@Override
	public void onRadioChecked(RadioGroup group, int checkedIndex, boolean checked) {
		if(checked) {
			filterFlipper.setDisplayedChild(checkedIndex);
			selectedIndex = checkedIndex;
		}
	}
	
	/**
	 * Must be called before the view is created. buildCategories fills the category list that
	 * createView and getFilteredSkills index into.
	 */
	public void setSkillIndex(int skillIndex) {
		this.skillIndex = skillIndex;
		this.skillGroup = DataManager.getInstance().getUnit(skillIndex);
		this.skillGroup.buildCategories();
	}
}
