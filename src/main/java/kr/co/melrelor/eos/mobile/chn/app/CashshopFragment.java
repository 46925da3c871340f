/*
 * Shop screen that hosts up to five tabbed pages in a ViewPager with a tab strip.
 * CashshopPagerAdapter creates the pages and stores each one in a field here, which is how
 * refreshPage reaches them; a page not yet created is still null and is skipped. While the view
 * exists, the fragment observes UserDataManager as a CounterListener and forwards each onElapsed
 * value to the category page as the soul amount. Building the view also sends the soul-info
 * request that SoulInfoCallback answers. An Integer handed to onDataChanged refreshes that page
 * and switches to it.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.chat.request.SoulInfoRequest;
import kr.co.melrelor.eos.mobile.chn.response.EventResponse;
import kr.co.melrelor.eos.mobile.chn.data.CommunityData;
import kr.co.melrelor.eos.mobile.chn.data.CounterListener;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.view.PagerSlidingTabStrip;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;

public class CashshopFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener, CounterListener {
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	CashShopPresentFragment presentFragment;
	CashShopInvenFragment itemFragment;
	CashshopCategoryFragment buyInfoFragment;
	CashshopCartFragment cartFragment;
	CashshopHistoryFragment extraFragment;
	private CashshopPagerAdapter pagerAdapter;

	private void getSoulInfo() {
		PacketTask y = new PacketTask(getActivity(),new EventResponse());
		y.setCallback(new SoulInfoCallback(this));
		y.execute(new SoulInfoRequest().build());
	}

	/**
	 * Returns true only when the first tab is showing and the category page's goBack returns true.
	 * On any other tab it returns false without calling anything.
	 */
	public boolean isFirstPageSelected() {
		boolean res = false;
		if (viewPager.getCurrentItem() == 0) {
			
			// instantiateItem returns the fragment already attached for that position rather than
			// building a new one, so goBack acts on the visible category page.
			final CashshopCategoryFragment f = (CashshopCategoryFragment) ((FragmentPagerAdapter) viewPager
					.getAdapter()).instantiateItem(viewPager, viewPager.getCurrentItem());

			res = f.goBack();

		}
		return res;
	}

	@Override
	protected ViewGroup createView(LayoutInflater inflater) {
		ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.f_cashshopbase, null);

		// The observer is added here and removed in onDestroyView, so the registration follows the
		// view's lifetime, not the fragment's.
		UserDataManager.getInstance().addObserver((CounterListener) this);
		tabStrip = (PagerSlidingTabStrip) root
				.findViewById(R.id.cashshopbase_tabs);
		tabStrip.setSelecter(BitmapFactory.decodeResource(getResources(),
				R.drawable.cash_category_bar_s));
		tabStrip.setOnPageChangeListener(this);
		viewPager = (ViewPager) root.findViewById(R.id.cashshopbase_pager);
		// Pages within three positions of the current one keep their fragments alive.
		viewPager.setOffscreenPageLimit(3);
		pagerAdapter = new CashshopPagerAdapter(this, getActivity().getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		getSoulInfo();
		return root;
	}

	@Override
	protected TopTitleView configureTitle(TopTitleView title) {
		title.setTitleName(R.string.menu_cashshop);

		// The extra title button opens a SoulChargeDialog; the negative top padding lifts its
		// text.
		Button r = new Button(getActivity());
		r.setBackgroundResource(R.drawable.title_btn_w174);
		r.setTextAppearance(getActivity(), R.style.btn_red);
		r.setText(R.string.saleregist_searchstart);
		r.setPadding(0, -4, 0, 0);
		r.setTextColor(getResources().getColor(R.color.titlebtntext));
		r.setOnClickListener(new CashshopButtonClickListener(this));
		title.addRightButton(r);
		return title;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Does nothing until the pager has created the category page.
	 */
	public void updateSoulJam(long g) {
		if (buyInfoFragment == null)
			return;
		buyInfoFragment.setSoulAmount(g);
	}

	@Override
	protected void onDataChanged(Object holder) {
		super.onDataChanged(holder);
		if (holder == null)
			return;
		// Only an Integer holder refreshes and selects a page; any other type is ignored.
		if (holder instanceof Integer) {
			// For example, Integer 1 notifies the cart list and then moves the pager to the cart
			// tab.
			refreshPage((Integer) holder);
			selectPage((Integer) holder);
		}
	}
  
	@Override
	public void onStartTime(long time) {

	}

	/**
	 * Page numbers follow getItem in CashshopPagerAdapter: 0 category, 1 cart, 2 present, 3
	 * inventory, 4 history. Any other value refreshes no page but still notifies the pager
	 * adapter.
	 */
	public void refreshPage(int page) {
		switch (page) {
		case 1:
			if (cartFragment != null)
				cartFragment.cartAdapter.notifyDataSetChanged();
			break;
		case 2:
			if (presentFragment != null)
				presentFragment.reloadPage();
			break;
		case 3:
			if (itemFragment != null)
				itemFragment.refresh();
			break;
		case 0:
			if (buyInfoFragment != null)
				buyInfoFragment.refreshAdapter();
			break;
		case 4:
			if (extraFragment != null)
				extraFragment.reload();
			break;
		}
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onEndTime(long time) {
	}

	public void selectPage(int position) {
		// Positions outside 0 to 4 are ignored, matching the five pages the pager adapter can
		// create.
		if (position > 4 || position < 0)
			return;
		viewPager.setCurrentItem(position);
	}

	/**
	 * The value received is passed to updateSoulJam unchanged.
	 */
	@Override
	public void onElapsed(long timeElapsed) {
		updateSoulJam(timeElapsed);
	}

	@Override
	public void onIndexChanged(int page) {
	
	}

	@Override
	public void onCountChanged(int page) {
		
	}

	@Override
	public void onDestroyView() {
		// Removes the observer that createView added, before the pages are torn down.
		UserDataManager.getInstance().removeObserver(this);
		CommunityData.getInstance().resetAll();
		// The pages live in the activity's manager: removed here, so the next shop builds them anew.
		FragmentTransaction pages = getActivity().getSupportFragmentManager().beginTransaction();
		for (Fragment page : new Fragment[] { buyInfoFragment, cartFragment, presentFragment, itemFragment, extraFragment })
			if (page != null) pages.remove(page);
		pages.commitAllowingStateLoss();
		super.onDestroyView();
		System.gc();
	}
    @Override
     public void onFirstCallAfterResume() {
    	// Runs once per creation, before the first onResumeAfterRefresh of that resume.
    	UserDataManager.getInstance().getProfile().shopList.init(getActivity());
		CommunityData.getInstance().init(getActivity());
	}
}
