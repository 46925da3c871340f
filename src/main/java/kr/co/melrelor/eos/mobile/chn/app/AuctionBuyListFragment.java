/*
 * Shows a paged list of auction items for buying and sends the search requests that fill it. There
 * are three modes: browsing a category, searching for one chosen item, or searching with a result
 * list handed in from another screen. Callers set the mode through setCategory, setSearchItem or
 * setResultList before the fragment resumes, and onFirstCallAfterResume then sends the first
 * request. Each request is built as an ItemListRequest2 and run by a PacketTask whose callback
 * object receives the reply. The sort, grade and level fields are shared by all three modes.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.data.RankedStats;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.PriceInfo;
import kr.co.melrelor.eos.mobile.chn.chat.request.ItemListRequest2;
import kr.co.melrelor.eos.mobile.chn.response.GroupListResponse;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.popup.ItemSortPopup;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;
import kr.co.melrelor.eos.util.HtmlFormatter;
import kr.co.melrelor.eos.util.Logger;

public class AuctionBuyListFragment extends BaseFragment implements View.OnClickListener {
	Spinner qualitySpinner;
	EditText minLevelEdit, maxLevelEdit;
	Button sortItemValueButton, sortButton;
	private TextView searchNameText;
	private LinearLayout itemListLayout, categoryLayout;
	private TextView pageText;
	int itemValueSortOrder = 0;
	/**
	 * itemList holds the RankedStats rows the list view shows. In resultList, the first entry only
	 * supplies the currency label; the remaining entries are sent as the search list.
	 */
	ArrayList itemList, resultList;
	ListView listView;
	/**
	 * These drive the "page/count" label and bound the previous and next buttons; this class reads
	 * them but never assigns them.
	 */
	int pageNumber = 1, pageCount = 1;
	private ViewGroup rootView;
	ProfileInfo searchItem;
	// 1-大分类 2-小分类 3-细分类
	private int mainCategory = 6;
	private int subCategory;
	private int detailCategory;
	//품질 검색.
	int gradeFilter = -1;
	
	// -1: default order (sort value 8), otherwise the sort value is sortType1 + sortType2
	int sortType1 = -1, sortType2 = 1;	

	/**
	 * STATE_NONE browses by category, STATE_ITEM searches for searchItem, and STATE_LIST searches
	 * with resultList.
	 */
	private final int STATE_NONE = 0;
	private final int STATE_ITEM = 1;
	private final int STATE_LIST = 2;
	private int requestMode = STATE_NONE;

	/**
	 * With a non-empty result list, the quality and level inputs are locked and dimmed to alpha
	 * 110 of 255, and the first entry's currency is shown instead; otherwise they are unlocked at
	 * full alpha.
	 */
	private void updateSearchFields() {
		if (resultList!=null && resultList.size()!=0) {
			qualitySpinner.setEnabled(false);
			minLevelEdit.setEnabled(false);
			maxLevelEdit.setEnabled(false);
			Drawable bkg = qualitySpinner.getBackground();
			bkg.setAlpha(110);
			qualitySpinner.setBackgroundDrawable(bkg);
			bkg = minLevelEdit.getBackground();
			bkg.setAlpha(110);
			minLevelEdit.setBackgroundDrawable(bkg);
			bkg = maxLevelEdit.getBackground();
			bkg.setAlpha(110);
			maxLevelEdit.setBackgroundDrawable(bkg);
			searchNameText.setVisibility(View.VISIBLE);

			String htmltext = HtmlFormatter.format(getResources().getColor(R.color.onlinegrey), getString(R.string.saleregist_namesearchtext), ((PriceInfo)resultList.get(0)).currency );
			searchNameText.setText(Html.fromHtml(htmltext));

		} else {
			qualitySpinner.setEnabled(true);
			minLevelEdit.setEnabled(true);
			maxLevelEdit.setEnabled(true);
			Drawable bkg = qualitySpinner.getBackground();
			bkg.setAlpha(255);
			qualitySpinner.setBackgroundDrawable(bkg);
			bkg = minLevelEdit.getBackground();
			bkg.setAlpha(255);
			minLevelEdit.setBackgroundDrawable(bkg);
			bkg = maxLevelEdit.getBackground();
			bkg.setAlpha(255);
			maxLevelEdit.setBackgroundDrawable(bkg);
			searchNameText.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds "current/total" with the separator string resource, for example "2/5".
	 */
	final void updatePageText() {
		pageText.setText(pageNumber + getString(R.string.systemui_slush) + pageCount);
	}

	/**
	 * The ascending icon is used only when sortType2 is 1. The label index is sortType1/2+1
	 * (sortType1 4 gives label 3), and index 0 is the default-order label.
	 */
	private void updateSortAndGrade() {
		if (1 == sortType2) {
			sortButton.setBackgroundResource(R.drawable.mtab_drop_asc);
		} else {
			sortButton.setBackgroundResource(R.drawable.mtab_drop_desc);
		}

		if(sortType1 == -1){
			sortButton.setText(getResources().getStringArray(R.array.arryst_itemsort_sort1)[0]);
		}else{
			int idx = sortType1/2 + 1;
			sortButton.setText(getResources().getStringArray(R.array.arryst_itemsort_sort1)[idx]);
		}

		// The spinner adapter is rebuilt on every call, then the position is set to gradeFilter-1
		// (grade 3 gives position 2), or to 0 when no grade is set.
		ArrayAdapter<CharSequence> qualitylist = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.arryst_auctionlist_grade));
		qualitylist.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		qualitySpinner.setAdapter(qualitylist);
		if(gradeFilter  == -1){
			qualitySpinner.setSelection(0);
		}else{
			qualitySpinner.setSelection(gradeFilter-1);
		}
	}

	/**
	 * Searches for a single item: its price and currency go in a one-entry list, the level range
	 * is fixed to the item's own level, categories are -1, and the sort code is sort+4 (sort 1
	 * gives 5).
	 */
	private void searchItem(ProfileInfo profile, int sort, int page) {
		ArrayList searchList = new ArrayList();
		PriceInfo price = new PriceInfo();
		price.price = profile.price;
		price.currency = profile.currency;
		searchList.add(price);

		PacketTask task = new PacketTask(getActivity(), new GroupListResponse(), true);
		task.setCallback(new ItemSearchCallback(this, sort));

		ItemListRequest2 searchpacket = new ItemListRequest2(searchList, page, profile.level, profile.level, profile.grade, -1, -1, -1, sort+4); 

		task.execute(searchpacket.build());
	}

	/**
	 * Empty level fields are first filled with the default string resources, because both are
	 * parsed with Integer.valueOf and must hold digits. If min exceeds max, a toast is shown and
	 * no request is sent.
	 */
	void validateAndSearch(int newPageNumber) {
		if (minLevelEdit.getText().length() == 0) {
			minLevelEdit.setText(R.string.systemui_minlevel);
		}

		if (maxLevelEdit.getText().length() == 0) {
			maxLevelEdit.setText(R.string.systemui_maxevel);
		}

		if (Integer.valueOf(minLevelEdit.getText().toString()) > Integer.valueOf(maxLevelEdit.getText().toString())) {
			Toast.makeText(getActivity(), R.string.saleregist_levelerror, Toast.LENGTH_LONG).show();
		} else if (requestMode == STATE_LIST) {
			searchResultList(newPageNumber);
		} else {
			searchByCategory(newPageNumber);
		}
	}

	/**
	 * Sends every result-list entry except the first, since that one only carries the currency
	 * shown by updateSearchFields. Categories are left at -1.
	 */
	private void searchResultList(int page) {
		PacketTask task = new PacketTask(getActivity(), new GroupListResponse(), true);
		task.setCallback(new ResultListSearchCallback(this));
		
		// For example, sortType1 2 with sortType2 1 gives sort code 3.
		int sortValue;
		if(sortType1 == -1){
			sortValue = 8;
		}else{
			sortValue = sortType1 + sortType2;
		}
				
		ItemListRequest2 listpacket = new ItemListRequest2(resultList.subList(1, resultList.size()), page, Integer.valueOf(minLevelEdit.getText().toString()), 
				Integer.valueOf(maxLevelEdit.getText().toString()), gradeFilter, -1,-1,-1, sortValue);
		task.execute(listpacket.build());
	}

	/**
	 * Category search sends no item list; it filters by the level range, grade and the three
	 * category levels instead.
	 */
	private void searchByCategory(int page) {
		Logger.error(this,this.mainCategory+":"+this.subCategory+":"+this.detailCategory);
		Logger.warn(this,"[searchCategory] sortType1 : " + sortType1 + " sortType2 : " + sortType2);
		
		int sortValue;
		if(sortType1 == -1){
			sortValue = 8;
		}else sortValue = sortType1 + sortType2;
		
		PacketTask task = new PacketTask(getActivity(), new GroupListResponse(), true);
		task.setCallback(new CategorySearchCallback(this));

		ItemListRequest2 listpacket = new ItemListRequest2(null, page, Integer.valueOf(minLevelEdit.getText().toString()), 
				Integer.valueOf(maxLevelEdit.getText().toString()), gradeFilter, mainCategory, subCategory, detailCategory, sortValue);
		task.execute(listpacket.build());
	}

	public AuctionBuyListFragment() {
		super();
	}

	/**
	 * Reapplies the sort, grade, field and page state to the views, and rebinds any cached
	 * itemList without sending a new request.
	 */
	@Override
	public void onResumeAfterRefresh() {
		super.onResumeAfterRefresh();
		updateSortAndGrade();
		updateSearchFields();
		updatePageText();
		if (itemList != null) {
			listView.setAdapter(new AuctionItemAdapter(this, getActivity(), 0, itemList));
		}
	}
	
	/**
	 * Inflates the layout and wires the widgets. The fragment handles the page, sort and
	 * item-value buttons itself; the spinner and list rows use their own listener objects.
	 */
	@Override
	protected ViewGroup createView(LayoutInflater inflater) {
		rootView = (ViewGroup)inflater.inflate(R.layout.f_auctionbuylist, null);
		itemListLayout = (LinearLayout)rootView.findViewById(R.id.auctionbuylist_ly_itemlist);
		categoryLayout = (LinearLayout)rootView.findViewById(R.id.auctionbuylist_ly_category);
		minLevelEdit = (EditText)rootView.findViewById(R.id.auctionbuylist_txt_minlevel);
		maxLevelEdit = (EditText)rootView.findViewById(R.id.auctionbuylist_txt_maxlevel);
		rootView.findViewById(R.id.auctionbuylist_btn_pre).setOnClickListener(this);
		rootView.findViewById(R.id.auctionbuylist_btn_next).setOnClickListener(this);

		qualitySpinner = (Spinner)rootView.findViewById(R.id.auctionbuylist_btn_quality);
		qualitySpinner.setOnItemSelectedListener(new QualitySelectedListener(this));

		sortItemValueButton = (Button)rootView.findViewById(R.id.auctionbuylist_btn_sortitemvalue); 
		sortItemValueButton.setOnClickListener(this);
		sortButton = (Button)rootView.findViewById(R.id.auctionbuylist_btn_sort);
		sortButton.setOnClickListener(this);
		
		pageText = (TextView)rootView.findViewById(R.id.auctionbuylist_txt_page);
		
		searchNameText = (TextView)rootView.findViewById(R.id.auctionbuylist_txt_searchname);

		listView = (ListView)rootView.findViewById(R.id.auctionbuylist_listview);
		listView.setOnItemClickListener(new BuyListItemClickListener(this));
		
		return rootView;
	}
	
	@Override
	protected TopTitleView configureTitle(TopTitleView topview) {
		topview.setTitleName(R.string.saleregist_title);

		// The search-start and info buttons are added only when not picking a single item.
		if (searchItem == null) {
			// 搜索事件
			Button btn = new Button(getActivity());
			btn.setBackgroundResource(R.drawable.title_btn_w132);
			btn.setTextAppearance(getActivity(), R.style.btn_red);
			btn.setText(getString(R.string.saleregist_searchstart));
			btn.setPadding(0, -4, 0, 0);
			btn.setTextColor(getResources().getColor(R.color.titlebtntext));
			btn.setOnClickListener(new SearchStartClickListener(this));
			topview.addLeftButton(btn);

			Button btn2 = new Button(getActivity());
			btn2.setBackgroundResource(R.drawable.title_btn_w132);
			btn2.setTextAppearance(getActivity(), R.style.btn_red);
			btn2.setPadding(0, -4, 0, 0);
			btn2.setTextColor(getResources().getColor(R.color.titlebtntext));
			btn2.setText( getResources().getString(R.string.saleregist_infobtn));
			btn2.setOnClickListener(new InfoButtonClickListener(this));
			topview.addRightButton(btn2);
		}

		return topview;
	}

	/**
	 * Choosing a category drops any item or list mode, so the next resume browses by category.
	 */
	public void setCategory(int category1, int category2, int category3) {
		mainCategory = category1;
		subCategory = category2;
		detailCategory = category3; 
		requestMode = STATE_NONE;
	}

	@Override
	protected void onDataChanged(Object data) {
		super.onDataChanged(data);
		if (data != null) {
			Logger.error(this, "reciveResultData");
			// An ArrayList is a result list from another screen. A non-empty list switches to list
			// mode; an empty one falls back to category search. Either way the search starts at
			// page 1.
			if (data instanceof ArrayList) {
				resultList = (ArrayList)data;
				updateSortAndGrade();
				updateSearchFields();
				if (resultList !=null && resultList.size() != 0) {
					requestMode = STATE_LIST;
					setResultList(resultList);
					searchResultList(1);
				} else {
					requestMode = STATE_NONE;
					searchByCategory(1);
				}
			} else {
				// When an item is being picked, the received data is passed back with setData and
				// this screen closes.
				if (searchItem != null) {
					setData(data);
					FragmentNavigator.getInstance().goBack(getActivity());
				} else {
					// Otherwise the data is taken as a RankedStats to drop: the first row with the
					// same score is removed. The break is required, because the for-each loop
					// would throw ConcurrentModificationException on its next step after the
					// removal.
					if (itemList != null) {
						RankedStats remove = (RankedStats)data;
						for (RankedStats item : (ArrayList<RankedStats>)itemList) {
							if (item.score == remove.score) {
								itemList.remove(item);
								break;
							}
						}
						listView.setAdapter(new AuctionItemAdapter(this, getActivity(), 0, itemList));
					}				
				}
			}
		}
	}

	public void setSearchItem(ProfileInfo profile) {
		searchItem = profile;
		requestMode = STATE_ITEM;
	}

	public void setResultList(ArrayList list) {
		resultList = list;
		requestMode = STATE_LIST;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.auctionbuylist_btn_sortitemvalue : {
			// The item-value button asks for sort 0 when itemValueSortOrder is 1 and sort 1
			// otherwise, always from page 1. itemValueSortOrder itself is not changed here.
			if (itemValueSortOrder == 1) {
				searchItem(searchItem, 0, 1);
			} else {
				searchItem(searchItem, 1, 1);						
			}  
		}

		break;
		case R.id.auctionbuylist_btn_sort: {
			ItemSortPopup sortPopup = new ItemSortPopup(getActivity());
			sortPopup.setListener(new SortSelectListener(this));
			
			// The popup gets the same index used for the button label: -1 as is, otherwise
			// sortType1/2+1.
			if(sortType1 == -1){
				sortPopup.setup(R.string.sort_title, sortType1, sortType2).show();
			}else{
				int idx = sortType1 / 2;
				sortPopup.setup(R.string.sort_title, idx+1, sortType2).show();
			}

		}
		break;
		// Page buttons request the neighbouring page only within 1..pageCount. pageNumber is not
		// changed here, and item mode keeps its current item-value sort.
		case R.id.auctionbuylist_btn_pre:
			if (pageNumber > 1) {
				if (searchItem == null) {
					validateAndSearch(pageNumber - 1); 
				} else {
					searchItem(searchItem, itemValueSortOrder, pageNumber - 1);
				}
			}
			break;
		case R.id.auctionbuylist_btn_next:
			if (pageNumber < pageCount) {
				if (searchItem == null) {
					validateAndSearch(pageNumber + 1); 
				} else {
					searchItem(searchItem, itemValueSortOrder, pageNumber + 1);
				}
			}
			break;
		} 
	}

	@Override
	public void onFirstCallAfterResume() {
		// In category mode, the minimum level defaults to the player's own level when mainCategory
		// is below 3, and to the default string otherwise. The maximum field is left as it is.
		if (requestMode == STATE_NONE) {
			itemListLayout.setVisibility(View.GONE);
			categoryLayout.setVisibility(View.VISIBLE);
			updatePageText();
			if (mainCategory < 3) {
				minLevelEdit.setText(String.valueOf(UserDataManager.getInstance().getProfile().level));
			} else {
				minLevelEdit.setText(getString(R.string.systemui_minlevel));				
			}
			searchByCategory(1);
		} else if (requestMode == STATE_ITEM) {
			itemListLayout.setVisibility(View.VISIBLE);
			categoryLayout.setVisibility(View.GONE);
			searchItem(searchItem, 1, 1);
		} else if (requestMode == STATE_LIST) {
			updateSearchFields();
			searchResultList(1);
		}
	}

}
