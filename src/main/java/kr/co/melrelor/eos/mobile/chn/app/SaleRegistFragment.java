/*
 * Registration screen for selling one bag item. setItemInfo must run before createView, because
 * createView divides by item.count. onResumeAfterRefresh shows free slots and item details and
 * seeds the unit price from item.id33. Each price edit calls onCountChanged, which recomputes the
 * package total, the commission, and whether selling is allowed. The sell button rechecks these
 * and sends the request, whose reply goes to SaleRegistCallback.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;

import kr.co.melrelor.eos.util.HtmlFormatter;
import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.chat.request.MultiFieldRequest507;
import kr.co.melrelor.eos.mobile.chn.response.ScoreResponse;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.Inventory;
import kr.co.melrelor.eos.mobile.chn.view.CountChangeListener;
import kr.co.melrelor.eos.mobile.chn.view.ItemImageView;
import kr.co.melrelor.eos.mobile.chn.view.MoneyEditView;
import kr.co.melrelor.eos.mobile.chn.view.MoneyTextView;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;

public class SaleRegistFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener, CountChangeListener {
	public SaleRegistFragment() {
	}

	/**
	 * Stays null until setItemInfo; onResumeAfterRefresh checks for null, but createView and
	 * onCountChanged use it directly.
	 */
	ProfileInfo item = null;

	private int bagIndex;
	/**
	 * Read by onBagsLoaded and by SaleRegistCallback to remove the item from the right bag tab.
	 */
	int bagTabIndex = 0;
	private ItemImageView itemImage;
	private TextView itemName;

	private TextView itemLevel;

	private TextView itemType;
	private TextView usableSlots;
	// 판매수수료 골드
	private MoneyTextView commissionGold;

	// 판매수수료 은
	private MoneyTextView commissionSilver;
	// 판매 총액 은
	private MoneyTextView packageSilver;

	// 판매 총액 골드
	private MoneyTextView packageGold;

	// 한개 판매가 골드
	private MoneyEditView oneGold;

	// 한개 판매가 은
	private MoneyEditView oneSilver;
	private Button sellButton;
	private TextView freeText;
	private RelativeLayout freeLayout;
	/**
	 * Free slots, clamped at zero; a zero here blocks selling in onClick.
	 */
	private int usableSlotsCount;
	private int maxSlots;
	/**
	 * Last commission computed by onCountChanged, in silver units; it stays 0 until the first
	 * price change.
	 */
	private long commission;
	private NumberFormat numberFormat = NumberFormat.getNumberInstance();
	/**
	 * auxValue is read as a percent when the fragment is built, so 5 gives a rate of 0.05.
	 */
	private final double commissionRate = UserDataManager.getInstance().getProfile().auxValue * 0.01;
	/**
	 * Upper bound for the package total in silver units, at 1000 silver per gold as used in
	 * onCountChanged.
	 */
	private final long maxPrice = 9999999999L;

	@Override
	public void onResumeAfterRefresh() {
		super.onResumeAfterRefresh();
		// 보유슬롯수 표시
		maxSlots = UserDataManager.getInstance().getProfile().width;
		// Free slots are width minus the current count, for example 10 - 12 gives -2, which the
		// next line clamps to 0.
		usableSlotsCount = maxSlots - UserDataManager.getInstance().getProfile().count;
		usableSlotsCount = (usableSlotsCount < 0) ? 0 : usableSlotsCount;
		String message = String.format(getString(R.string.saleregist_slotplus_message), HtmlFormatter.formatTime(getActivity(), UserDataManager.getInstance().getProfile().cost));
		freeText.setText(message);
		// The free layout is only ever made visible here, never hidden again.
		if (HtmlFormatter.getRemainTime(UserDataManager.getInstance().getProfile().headerTitle) > 0) {
			freeLayout.setVisibility(View.VISIBLE);
		}
		usableSlots.setText(usableSlotsCount + "/" + maxSlots);
		// Red marks that no slot is left.
		if (usableSlotsCount != 0) {
			usableSlots.setTextColor(getResources().getColor(R.color.black));
		} else {
			usableSlots.setTextColor(getResources().getColor(R.color.red));

		}
		// 아이템 정보 표시
		if (item != null) {
			itemImage.bindItem(item, UserDataManager.getInstance().getProfile(), false);
			itemName.setText(item.name);
			itemName.setTextColor(getResources().getColor(HtmlFormatter.getGradeColor(item.grade)));

			itemLevel.setText("Lv." + item.level);

			itemType.setText(HtmlFormatter.getTypeName(item.type));
			// Resets both price fields to the item's starting value; this triggers onCountChanged
			// if the views report changes.
			updateUnitPrice();
		}

	}

	@Override
	protected ViewGroup createView(final LayoutInflater inflater) {
		ViewGroup ret = (ViewGroup) inflater.inflate(R.layout.f_auctionregist, null);
		ret.findViewById(R.id.autionregist_btn_cancel).setOnClickListener(this);
		sellButton = (Button) ret.findViewById(R.id.autionregist_btn_sell);
		sellButton.setOnClickListener(this);
		itemImage = (ItemImageView) ret.findViewById(R.id.autionregist_img_itemimg);
		itemName = (TextView) ret.findViewById(R.id.autionregist_txt_itemname);
		itemLevel = (TextView) ret.findViewById(R.id.autionregist_txt_itemlevel);
		itemType = (TextView) ret.findViewById(R.id.autionregist_txt_itemtype);
		usableSlots = (TextView) ret.findViewById(R.id.autionregist_txt_usableslote);
		oneSilver = (MoneyEditView) ret.findViewById(R.id.autionregist_edit_onevalues);
		oneGold = (MoneyEditView) ret.findViewById(R.id.autionregist_edit_onevalueg);
		// Per-unit cap keeps the unit price times the count within maxPrice, for example a count
		// of 3 gives 3333333333; item.count must be above zero.
		oneSilver.linkHighView(oneGold, maxPrice / item.count);
		oneGold.linkLowView(oneSilver, maxPrice / item.count);
		oneSilver.setOnMoneyChagneAfter(this);
		oneGold.setOnMoneyChagneAfter(this);
		packageSilver = (MoneyTextView) ret.findViewById(R.id.autionregist_txt_packagevalues);
		packageGold = (MoneyTextView) ret.findViewById(R.id.autionregist_txt_packagevalueg);
		commissionSilver = (MoneyTextView) ret.findViewById(R.id.autionregist_txt_commissions);
		commissionGold = (MoneyTextView) ret.findViewById(R.id.autionregist_txt_commissiong);
		freeText = (TextView) ret.findViewById(R.id.autionregist_txt_free);
		freeLayout = (RelativeLayout) ret.findViewById(R.id.autionregist_ly_free);
		return ret;
	}

	@Override
	protected TopTitleView configureTitle(final TopTitleView ttv) {
		ttv.setTitleName(R.string.saleregist_title);
		return ttv;
	}

	@Override
	public void onBagsLoaded(SparseArray bagMap) {
		// Empties the item's slot in the loaded bag so the inventory no longer shows it while it
		// is being registered.
		Inventory items = (Inventory) bagMap.get(bagTabIndex);
		items.getItems().set(item.slotIndex, null);
	}

	public void setItemInfo(ProfileInfo item, int bagIndex, int bagTabIndex) {
		this.item = item;
		this.bagIndex = bagIndex;
		this.bagTabIndex = bagTabIndex;
	}

	@Override
	public void onCountChanged(int count) {
		// 한개 판매가를 은 단위로 환산
		long price = (oneGold.getMoney() * 1000L) + oneSilver.getMoney();
		// 판매 총액
		long package1 = price * item.count;
		// Example: 2 gold and 500 silver give a price of 2500; with a count of 3 the package is
		// 7500, which HtmlFormatter splits into the silver and gold fields.
		packageSilver.setMoney(HtmlFormatter.getSilver(package1));
		packageGold.setMoney(HtmlFormatter.getGold(package1));
		// 수수료 계산

		commission = Math.round(price * commissionRate * item.count);
		// Commission is the rounded total times the rate, with a floor of 1; for example 2500 ×
		// 0.05 × 3 = 375, while a price of 0 gives 1.
		if (commission < 1) {
			commission = 1;
		}
		commissionSilver.setMoney(HtmlFormatter.getSilver(commission));
		commissionGold.setMoney(HtmlFormatter.getGold(commission));

		// Selling is allowed only when the profile's startTime is at least the commission and the
		// unit price is not zero; otherwise both inputs turn red.
		if (UserDataManager.getInstance().getProfile().startTime >= commission && price != 0) {
			oneSilver.setTextColor(getResources().getColor(R.color.black));
			oneGold.setTextColor(getResources().getColor(R.color.black));
			sellButton.setEnabled(true);
		} else {
			oneSilver.setTextColor(getResources().getColor(R.color.red));
			oneGold.setTextColor(getResources().getColor(R.color.red));
			sellButton.setEnabled(false);
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.autionregist_btn_cancel:
			getActivity().onBackPressed();
			break;
		case R.id.autionregist_btn_sell:
			// Rechecked at click time because the profile value may change after the last price
			// edit.
			if (UserDataManager.getInstance().getProfile().startTime < commission) {
				Toast.makeText(getActivity(), R.string.saleregist_registfail, Toast.LENGTH_LONG).show();
			} else if (usableSlotsCount == 0) {
				Toast.makeText(getActivity(), R.string.saleregist_registover, Toast.LENGTH_LONG).show();
				updateUnitPrice();
			} else {
				// 물품 등록 진행
				submitSale();
			}
			break;
		default:
			break;
		}
	}

	private void updateUnitPrice() {
		long limit = item.id33;
		oneSilver.setMoney(HtmlFormatter.getSilver(limit));
		oneGold.setMoney(HtmlFormatter.getGold(limit));
	}

	private void submitSale() {
		// The total is rebuilt from the package views as gold × 1000 plus the silver text;
		// Integer.valueOf requires that text to be plain digits.
		long price = packageGold.getMoney() * 1000L;
		price += Integer.valueOf(packageSilver.getText().toString());
		PacketTask task = new PacketTask(getActivity(), new ScoreResponse());
		task.setCallback(new SaleRegistCallback(this));
		// Sends 0, the bag index, the slot index, the total price and true; the reply goes to
		// SaleRegistCallback.
		task.execute(new MultiFieldRequest507(0, bagIndex, item.slotIndex, price, true).build());
	}

	@Override
	public void onFocusChange(final View v, final boolean hasFocus) {
		// Assumes the focused view is an EditText.
		EditText e = (EditText) v;
		if (hasFocus) {
			// Commas are stripped on focus so the user edits raw digits.
			e.setText(e.getText().toString().replaceAll(",", ""));
		} else {
			// On losing focus, an empty field becomes the zero string, and anything else is
			// reformatted with the locale's grouping, for example 1234567 becomes 1,234,567 in an
			// English locale.
			if (e.getText().length() == 0) {
				e.setText(getString(R.string.systemui_zero));
			} else {
				e.setText(numberFormat.format(Double.valueOf(e.getText().toString())));
			}
		}
	}
}
