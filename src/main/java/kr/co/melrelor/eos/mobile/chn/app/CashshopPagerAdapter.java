/*
 * Supplies the shop pager's pages, titles and tab icons. The titles come from a string array read
 * in the constructor, and their number is the page count. getItem builds a new page for positions
 * 0 to 4 and stores it in the matching field of the owning CashshopFragment, seeding the category
 * page with CommunityData's members. Any other position returns null.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.CommunityData;
import kr.co.melrelor.eos.mobile.chn.view.IndexMapper;

class CashshopPagerAdapter extends FragmentPagerAdapter implements
		IndexMapper {

	/**
	 * mapIndex reads from this array: index 0 has its own bar image, and indices 1 to 4 share one.
	 */
	private final int[] icons = { R.drawable.cash_category_bar_1,
			R.drawable.cash_category_bar_3, R.drawable.cash_category_bar_3,
			R.drawable.cash_category_bar_3, R.drawable.cash_category_bar_3 };
	final CashshopFragment fragment;
	public CashshopPagerAdapter(CashshopFragment cashshopFragment, FragmentManager fm) {
		super(fm);fragment=cashshopFragment;
		// Resources are read through the owner's activity, so the owner must be attached when the
		// adapter is created.
		titles = cashshopFragment.getActivity().getResources().getStringArray(
				R.array.arryst_cashshop_basecategory);
	}

	@Override
	public int getCount() {
		// The page count comes from the string array. The switch in getItem(int) and the icons array
		// both assume it holds at most five titles.
		return titles.length;
	}

	private String[] titles = new String[0];

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
		// when a page is recreated its field is overwritten with the newest instance.
		Fragment fragment = null;
		switch (position) {
		case 0:
			this.fragment.buyInfoFragment = new CashshopCategoryFragment();
			this.fragment.buyInfoFragment.setCachedItems(CommunityData
					.getInstance().getMembers());
			fragment = this.fragment.buyInfoFragment;
			break;
		case 1:
			this.fragment.cartFragment = new CashshopCartFragment();
			fragment = this.fragment.cartFragment;
			break;
		case 2:
			this.fragment.presentFragment = new CashShopPresentFragment();
			fragment = this.fragment.presentFragment;
			break;
		case 3:
			this.fragment.itemFragment = new CashShopInvenFragment();
			fragment = this.fragment.itemFragment;
			break;
		case 4:
			this.fragment.extraFragment = new CashshopHistoryFragment();
			fragment = this.fragment.extraFragment;
			break;
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {

		// There is no bounds check: position must be below titles.length.
		return titles[position];
	}

	@Override
	public int mapIndex(int index) {
		
		// There is no bounds check: index must lie between 0 and 4.
		return icons[index];
	}

}
