/*
 * Cart tab of the shop pager, listing the profile's basket through CashshopItemAdapter2. It
 * extends Fragment directly, so it gets none of BaseFragment's title frame or resume hooks. Each
 * of its three buttons does nothing on an empty cart; otherwise it pushes a new page that works on
 * the cart list itself.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.util.HtmlFormatter;

public class CashshopCartFragment extends Fragment implements View.OnClickListener {

	/**
	 * Read from the profile once, in the constructor, and handed by reference to the pages opened
	 * from here.
	 */
	public ArrayList cartItems;

	/**
	 * Package-visible so that CashshopFragment.refreshPage(1) can call notifyDataSetChanged after
	 * the cart changes.
	 */
	CashshopItemAdapter2 cartAdapter;





	private Button buyButton;
	private Button presentButton;

	private Button chockButton;

	private ViewGroup rootView;

	/**
	 * The basket is taken at construction, so getProfile() must already return a profile when the
	 * pager creates this page.
	 */
	public CashshopCartFragment() {

		cartItems = UserDataManager.getInstance().getProfile().getBasket();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.f_cashshopcart, null);
		presentButton = (Button) rootView
				.findViewById(R.id.cashshopcart_btn_present);
		chockButton = (Button) rootView.findViewById(R.id.cashshopcart_btn_chock);
		buyButton = (Button) rootView.findViewById(R.id.cashshopcart_btn_buy);
		presentButton.setOnClickListener(this);
		chockButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		cartAdapter = new CashshopItemAdapter2(this, getActivity(), 0, cartItems);
		ListView s = (ListView) rootView.findViewById(R.id.cashshopcart_list);
		s.setAdapter(cartAdapter);
		return rootView;
	}

	@Override
	public void onDestroyView() {

		// Same teardown order as BaseFragment: recycle the view tree before super.onDestroyView().
		HtmlFormatter.recycleView(rootView);
		System.gc();
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {

		// An empty cart makes every button do nothing, so the pages opened below always receive at
		// least one item.
		if (cartItems.size() == 0)
			return;
		switch (v.getId()) {
		

		case R.id.cashshopcart_btn_present:
			final CashshopBuyFragment buyFragment = new CashshopBuyFragment();
			// Present and buy open the same buy page with gift mode on, so a completed purchase
			// from either one clears the basket.
			buyFragment.setItems(cartItems, true);
			FragmentNavigator.getInstance().addFragmentToBackStack(
					getActivity(), buyFragment);
			break;
		case R.id.cashshopcart_btn_buy:
			final CashshopBuyFragment buyFragment2 = new CashshopBuyFragment();
			buyFragment2.setItems(cartItems, true);
			FragmentNavigator.getInstance().addFragmentToBackStack(
					getActivity(), buyFragment2);
			break;
		case R.id.cashshopcart_btn_chock:

			final CashShopGiftPage page = new CashShopGiftPage();
			// Gift mode is passed as true here as well.
			page.configure(111,cartItems,true);
			FragmentNavigator.getInstance().addFragmentToBackStack(
					getActivity(), page);
			break;
		}

	}

}
