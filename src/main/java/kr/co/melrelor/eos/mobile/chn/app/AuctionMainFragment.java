/*
 * Shows the auction main screen: counts of the player's sale entries by status, the total sold
 * amount split into gold and silver, two inventory fill gauges, and buttons that open other pages.
 * The entry list arrives through onListLoaded, which runs updateTotals to recount statuses and
 * store totalSellingPrice. The calculate-all button opens a popup whose confirm hook,
 * SaleConfirmListener, calls requestTaxInfo; the task's callback, CalculateTaxCallback2, reads
 * totalSellingPrice for the after-tax total and then recounts. The two gauges are fed by
 * onCountChanged and onSlotRemoved.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.RankedStats;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.chat.request.EmptyRequest511;
import kr.co.melrelor.eos.mobile.chn.response.VisibleResponse;
import kr.co.melrelor.eos.mobile.chn.chat.handler.CalculateSaleTask;
import kr.co.melrelor.eos.mobile.chn.popup.MoneyTypePopup;
import kr.co.melrelor.eos.mobile.chn.view.MoneyTextView;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;
import kr.co.melrelor.eos.util.HtmlFormatter;

public class AuctionMainFragment extends BaseFragment implements View.OnClickListener {
	
	private TextView sellingCountText;
	private TextView sellEndCountText;
	private TextView soldCountText;
	/**
	 * Package-private so CalculateTaxCallback2 can read it; holds the summed timestamp of rank-1
	 * entries, where 1000 units make one gold.
	 */
	long totalSellingPrice = 0;
	private MoneyTextView silverText;
	private MoneyTextView goldText;
	private Button calculateAllButton;
	private TextView freeTaxText;
	private RelativeLayout freeLayout;
	private TextView inven1PercentText;
	private TextView inven1CountText;
	private TextView inven2PercentText;
	private TextView inven2CountText;
	private TextView inventoryTitle;
	private TextView storageTitle;
	
	/**
	 * Counts rank-1 entries from the last recount; shown in soldCountText and inserted into the
	 * calculate-all message.
	 */
	private int sellingCount = 0;

	/**
	 * Does nothing unless the displayed gold and silver add up to more than zero, so the popup
	 * never opens for an empty total.
	 */
	private void calculateAll() {
		// Rebuilds the amount from the two displays, e.g. gold 2 and silver 345 give 2345.
		long price = goldText.getMoney() * 1000 + silverText.getMoney();
		if (price > 0) {
			MoneyTypePopup popup = new MoneyTypePopup(getActivity());
			popup.setDoneListener(new SaleConfirmListener(this));
			String msg = HtmlFormatter.applyColor(getResources().getColor(
					R.color.invenyellow), getResources().getString(
					R.string.saleregist_calculateallsaleregist_message));
			msg = String.format(msg, sellingCount);
			// Recomputed straight from the profile list rather than reused from updateTotals, so
			// the popup and the later tax step both use the list as it is now.
			totalSellingPrice = 0;
			ArrayList<RankedStats> items = UserDataManager.getInstance()
					.getProfile().getList();
			for (RankedStats item : items) {
				if (1 == item.rank) {
					totalSellingPrice += item.timestamp;
				}
			}
			popup.setup(R.string.saleregist_calculateallsaleregist_title, msg,
					totalSellingPrice, R.string.saleregist_saledone).show();
		} else {
			return;
		}
	}

	/**
	 * Sends the request whose response reaches CalculateTaxCallback2.onUpdate; reached through
	 * SaleConfirmListener when the calculate-all popup is confirmed.
	 */
	final void requestTaxInfo() {
		CalculateSaleTask task = new CalculateSaleTask(getActivity(),
				new VisibleResponse());
		task.setCallback(new CalculateTaxCallback2(this));
		EmptyRequest511 request = new EmptyRequest511();
		task.execute(request.toRequestString());
	}
	
	/**
	 * Callers pass the used count as max and the capacity as current, so the ratio works out to
	 * used over capacity.
	 */
	private void setProgressText(TextView text, int max, int current){
		// With 30 used of 60 the result is 50, shown green; 51 to 80 turn yellow and anything else
		// red.
		int percent = (int) ((double)max/(double)current * 100);
		text.setText(percent + "%");
		if (percent >= 0 && percent < 51)
			text.setTextColor(getResources().getColor(R.color.listtextgreen));
		else if (51 <= percent && percent < 81)
			text.setTextColor(getResources().getColor(R.color.invenyellow));
		else
			text.setTextColor(getResources().getColor(R.color.red));
	}

	/**
	 * Does nothing on a null list; otherwise resets the counters and total first, so repeated
	 * calls never add up across lists.
	 */
	void updateTotals(ArrayList items) {
		if (null != items) {
			sellingCount = 0;
			totalSellingPrice = 0;
			int sellEndCount = 0;
			int onSaleCount = 0;
			for (Object nitem : items) {
				// Entries that are not RankedStats throw here.
				RankedStats item = (RankedStats) nitem;
				// status 0: selling, 1: sold, 2: sale ended
				switch (item.rank) {
				case 0:
					onSaleCount += 1;
					break;
				case 1:
					sellingCount += 1;
					totalSellingPrice += item.timestamp;
					break;
				case 2:
					sellEndCount += 1;
					break;
				default:
					break;
				}
			}
			
			sellEndCountText.setText(String.format(getString(R.string.totalinfo_count), sellEndCount));
			// Rank-0 entries go to the selling label, while rank-1 entries fill soldCountText and
			// the money total.
			sellingCountText.setText(String.format(getString(R.string.totalinfo_count), onSaleCount));
			soldCountText.setText(String.format(getString(R.string.totalinfo_count), sellingCount));
			
			// The calculate-all button stays enabled only while at least one rank-1 entry exists.
			if(sellingCount > 0)
				calculateAllButton.setEnabled(true);
			else
				calculateAllButton.setEnabled(false);

			// A total of 2345 shows 2 gold and 345 silver.
			long gold = totalSellingPrice / 1000;
			long silver = totalSellingPrice % 1000;
			goldText.setMoney(gold);
			silverText.setMoney(silver);
		}
	}

	@Override
	public void onResumeAfterRefresh() {
		super.onResumeAfterRefresh();

		String period = getString(R.string.saleregist_calculatetaxitemtime);
		period = String.format(
				period,
				HtmlFormatter.formatTime(getActivity(), UserDataManager.getInstance()
						.getProfile().slotIndex));
		freeTaxText.setText(period);

		// The free-tax banner is only ever made visible here; this method never hides it again.
		if (HtmlFormatter.remainingTime(UserDataManager.getInstance().getProfile().headerSubtitle) > 0){
			freeLayout.setVisibility(View.VISIBLE);
		}
		
		// Asks the data manager to refresh status, profile and both lists each time the screen
		// resumes.
		UserDataManager.getInstance().refreshStatus(getActivity());
		UserDataManager.getInstance().loadProfile(getActivity());
		UserDataManager.getInstance().getProfile().shopList
				.refresh(getActivity());
		UserDataManager.getInstance().getProfile().purchaseList
				.refresh(getActivity());
	}

	@Override
	protected ViewGroup createView(LayoutInflater inflater) {
		ViewGroup view = (ViewGroup) inflater.inflate(
				R.layout.f_auctionmain, null);
		
		view.setBackgroundDrawable(UserDataManager.getInstance().getProfile().icon);
				
		sellingCountText = (TextView) view.findViewById(R.id.auctionmain_txt_selling);
		sellEndCountText = (TextView) view.findViewById(R.id.auctionmain_txt_sellend);
		soldCountText = (TextView) view.findViewById(R.id.auctionmain_txt_selldone);
		silverText = (MoneyTextView) view.findViewById(R.id.auctionmain_txt_silver);
		goldText = (MoneyTextView) view.findViewById(R.id.auctionmain_txt_gold);
		freeTaxText = (TextView) view.findViewById(R.id.auction_txt_free);
		freeLayout = (RelativeLayout) view.findViewById(R.id.auction_ly_free);
		inven1PercentText = (TextView) view.findViewById(R.id.auctionmain_txt_inven1);
		inven1CountText = (TextView) view.findViewById(R.id.auctionmain_txt_inven2);
		inven2PercentText = (TextView) view.findViewById(R.id.auctionmain_txt_inven21);
		inven2CountText = (TextView) view.findViewById(R.id.auctionmain_txt_inven22);
		inventoryTitle = (TextView)view.findViewById(R.id.auction_title_inven);
		storageTitle = (TextView)view.findViewById(R.id.auction_title_storage);
		
		
		inven1PercentText.setText("0%");
		inven1CountText.setText("(0/0)");
		inven2PercentText.setText("0%");
		inven2CountText.setText("(0/0)");
		
		Display dis = ((WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Integer math, e.g. a 1080-pixel display and a 120-pixel title give (270 - 60) * 2 / 3 =
		// 140, so the left padding is 146.
		int v = (dis.getWidth() / 4 - (inventoryTitle.getWidth() / 2)) * 2 / 3;
		inventoryTitle.setPadding(v 	+ 6, 7, 0, 0);
		
		view.findViewById(R.id.auctionmain_btn_salepurchase).setOnClickListener(this);
		view.findViewById(R.id.auctionmain_btn_saleconditon).setOnClickListener(this);
		view.findViewById(R.id.auctionmain_btn_regist).setOnClickListener(this);
		view.findViewById(R.id.auction_btn_inven1).setOnClickListener(this);
		view.findViewById(R.id.auction_btn_inven2).setOnClickListener(this);
		
		calculateAllButton = (Button) view.findViewById(R.id.auctionmain_btn_allcalculate);
		calculateAllButton.setOnClickListener(this);

		return view;
	}

	@Override
	protected TopTitleView configureTitle(TopTitleView view) {
		view.setTitleName(R.string.saleregist_title);
		return view;
	}

	/**
	 * Feeds the first gauge.
	 */
	@Override
	public void onCountChanged(int count, int max) {
		setProgressText(inven1PercentText, count, max);
		inven1CountText.setText("(" + count + "/" + max + ")");
	}

	@Override
	public void onListLoaded(ArrayList list) {
		updateTotals(list);
	}

	/**
	 * Feeds the second gauge.
	 */
	@Override
	public void onSlotRemoved(int count, int max) {
		setProgressText(inven2PercentText, count, max);
		inven2CountText.setText("(" + count + "/" + max + ")");
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.auctionmain_btn_salepurchase:
			FragmentNavigator.getInstance().replaceFragment(getActivity(), new AuctionCategoryFragment());
			break;
		case R.id.auctionmain_btn_saleconditon:
			FragmentNavigator.getInstance().replaceFragment(getActivity(), new SaleStateFragment());
			break;
		case R.id.auctionmain_btn_regist:
			
			// bag1 items load
			   if(UserDataManager.getInstance().getProfile().width <= 0){
				// Loads items only when the profile width is not positive, so an already loaded
				// bag is not fetched again before opening the inventory.
				UserDataManager.getInstance().loadItems(getActivity());
		       }
			
			// 등록할 상품 선택
			InventoryPage page = new InventoryPage();
			// Opens the inventory on bag 1 so an item can be picked for registration.
			page.selectBag(1);
			FragmentNavigator.getInstance().replaceFragment(getActivity(), page);
			
			break;
		case R.id.auctionmain_btn_allcalculate:
			calculateAll();
			break;
		case R.id.auction_btn_inven1:
			FragmentNavigator.getInstance().replaceFragment(getActivity(), new InventoryPage());
			break;
		case R.id.auction_btn_inven2:
			InventoryPage page1 = new InventoryPage();
			// Opens the inventory with tab state (0, false), unlike the first inventory button,
			// which opens it with defaults.
			page1.setTabState(0, false);
			FragmentNavigator.getInstance().replaceFragment(getActivity(), page1);
			break;
		}
	}
}
