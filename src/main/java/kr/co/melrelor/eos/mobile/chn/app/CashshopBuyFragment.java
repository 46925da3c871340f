/*
 * Purchase summary page for a list of selected shop items. createView binds the list to a
 * CashshopItemAdapter and computes the total, and refreshTotal runs again whenever a row's option
 * changes. The buy and gift buttons are enabled only when the list is non-empty and the balance
 * covers the total. Buying passes through tryBuy, then a confirmation popup, then requestBuy,
 * which sends the items as a route list request whose answer reaches BuyResultCallback. The list
 * must be set through setItems, setGiftTarget or addItem before the view is built.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.handler.CashShopTask;
import kr.co.melrelor.eos.mobile.chn.chat.request.RouteListRequest;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ItemVariant;
import kr.co.melrelor.eos.mobile.chn.model.SelectedItem;
import kr.co.melrelor.eos.mobile.chn.popup.MessagePopup;
import kr.co.melrelor.eos.mobile.chn.view.MoneyTextView;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;

public class CashshopBuyFragment extends BaseFragment implements
		View.OnClickListener {

	
	

	/**
	 * The adapter is built on whatever list this field holds when createView runs. Assigning a
	 * different list afterwards does not change what the rows show.
	 */
	ArrayList itemList = new ArrayList();
	private Button buyButton;
	private Button presentButton;
	
	private MoneyTextView needSoulJamView;
	private MoneyTextView haveSoulJamView;
	/**
	 * Total cost is the sum of the count times the soul price (quantity) of each item's chosen
	 * option. For example, count 2 at 30 plus count 1 at 10 gives 70.
	 */
	final void refreshTotal() {
		// This method writes to views assigned in createView, so it can only run once the view
		// exists.
		int n = 0;
		for (SelectedItem s : (ArrayList<SelectedItem>) itemList) {
			ItemVariant j = (ItemVariant) s.options.get(s.index);
			n += s.count * j.quantity;
		}

		needSoulJamView.setMoney(n);
		// The comparison is strict: with a balance of 70, a total of 70 keeps both buttons enabled
		// and a total of 71 disables them. An empty list gives a total of 0 but still disables
		// them.
		if (itemList == null || itemList.size() == 0
				|| n > UserDataManager.getInstance().getProfile().lastTimeG) {
			presentButton.setEnabled(false);
			buyButton.setEnabled(false);
			haveSoulJamView.setTextColor(getResources().getColor(R.color.red));
		} else {
			presentButton.setEnabled(true);
			buyButton.setEnabled(true);
			haveSoulJamView.setTextColor(getResources().getColor(R.color.textgreen));
		}
	}

	private void tryBuy() {
		// Free slots are checked first: with 2 remaining and 3 items the bag-full toast shows and
		// the balance is not checked at all.
		if (UserDataManager.getInstance().getProfile().shopList.getRemainingCount() < itemList
				.size()) {
			Toast.makeText(getActivity(), R.string.inventoryinfo_allbagfull,
					Toast.LENGTH_LONG).show();
		} else {
			// The balance is compared with the total on display, as set by the last refreshTotal.
			if (UserDataManager.getInstance().getProfile().lastTimeG < needSoulJamView
					.getMoney()) {
				Toast.makeText(getActivity(),
						R.string.cashshop_souljamuseshortage_message,
						Toast.LENGTH_LONG).show();
			} else {
				// Nothing is sent until the popup is confirmed through BuyConfirmListener.
				MessagePopup popup = new MessagePopup(getActivity());
				popup.setDoneListener(new BuyConfirmListener(this));
				popup.setMessage(R.string.cashshop_itembuy,
						R.string.cashshop_souljamuse_message).show();
			}
		}

	}

	final void requestBuy() {
		CashShopTask y = new CashShopTask(getActivity());
		// The buy is answered by a 729 with sub value 0, which SocketClient hands to listener 707.
		y.setResultCode(707);
		y.setCallback(new BuyResultCallback(this));
		// The request is built at confirmation time from itemList as it then stands.
		y.execute(new RouteListRequest(itemList).build());
	}

	@Override
	protected ViewGroup createView(LayoutInflater inflater) {

		ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.f_cashshopbuyinfo, null);
		root.findViewById(R.id.cashshopbuyinfo_btn_choking)
				.setOnClickListener(this);
		root.findViewById(R.id.cashshopbuyinfo_btn_charge).setOnClickListener(
				this);
		root.findViewById(R.id.cashshopbuyinfo_btn_charge).setVisibility(
				View.GONE);
		presentButton = (Button) root
				.findViewById(R.id.cashshopbuyinfo_btn_present);
		presentButton.setOnClickListener(this);
		buyButton = (Button) root.findViewById(R.id.cashshopbuyinfo_btn_buy);
		buyButton.setOnClickListener(this);
		needSoulJamView = (MoneyTextView) root
				.findViewById(R.id.cashshopbuyinfo_btn_needsouljam);
		haveSoulJamView=(MoneyTextView) root
				.findViewById(R.id.cashshopbuyinfo_btn_havesoul);
		ListView s = (ListView) root
				.findViewById(R.id.cashshopbuyinfo_listview);
		s.setAdapter(new CashshopItemAdapter(this, getActivity(), 0, itemList));
		refreshTotal();
		// The balance is read from the profile only here, at view creation, after refreshTotal has
		// already set its colour.
		haveSoulJamView.setMoney(UserDataManager.getInstance().getProfile().lastTimeG);
		return root;
	}

	@Override
	protected TopTitleView configureTitle(TopTitleView title) {
		title.setTitleName(R.string.cashshop_title_buyinfo);
		return title;
	}

	/**
	 * True only after setItems(list, true), which the cart page uses; addItem and setGiftTarget
	 * reset it to false. It is passed on to the gift page, and it decides whether a finished
	 * purchase clears the basket.
	 */
	boolean giftMode = false;
	private long targetId;
	/**
	 * A null or empty password makes the gift button open the gift page through configure;
	 * otherwise the stored target and password go along through setPresentTarget.
	 */
	private String password;

	public void setGiftTarget(long id, String pass, ArrayList items) {
		giftMode = false;
		targetId = id;
		itemList = items;
		password = pass;
	}

	/**
	 * The list is stored as given, not copied, so the page works on the caller's list.
	 */
	public void setItems(ArrayList items, boolean b) {
		giftMode = b;
		itemList = items;

	}

	/**
	 * Appends to the current list, which starts out empty.
	 */
	public void addItem(SelectedItem s) {
		giftMode = false;
		itemList.add(s);
	}

	/** A gift page's data (the cart page, once it emptied the cart) goes on to the shop under this page. */
	@Override
	protected void onDataChanged(Object data) {
		super.onDataChanged(data);
		this.setData(data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cashshopbuyinfo_btn_present:

			// Both gift-page buttons hand over the same list and giftMode. Only the configure code
			// differs: 222 here and 111 for the other button.
			CashShopGiftPage page=new CashShopGiftPage();
			if (password==null||password.length()==0)
			page.configure(222,itemList,giftMode);
			else
				page.setPresentTarget(targetId, password,itemList,giftMode);
			FragmentNavigator.getInstance().addFragmentToBackStack(getActivity(),page);
			break;
		case R.id.cashshopbuyinfo_btn_buy:
			tryBuy();
			break;
		case R.id.cashshopbuyinfo_btn_choking:
			CashShopGiftPage page2=new CashShopGiftPage();
			page2.configure(111,itemList,giftMode);
			FragmentNavigator.getInstance().addFragmentToBackStack(getActivity(),page2);
			break;

		}

	}

}
