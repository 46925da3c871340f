/*
 * Shows the repurchase screen. It has a list of ProfileInfo entries from
 * UserDataManager.getSoulKeys, a title with a cancel button that goes back, and a confirm popup
 * for each tapped row. Confirming calls purchase, which checks that the inventory has room,
 * disables the list and sends a PurchaseRequest through a PacketTask. RepurchaseCallback handles
 * the reply and enables the list again.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.chat.request.PurchaseRequest;
import kr.co.melrelor.eos.mobile.chn.response.ResultMessage;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.popup.MoneyTypePopup;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;

public class RepurchaseFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	/**
	 * Package-visible so that RepurchaseCallback can enable the list and refresh its rows.
	 */
	ListView listView;
	private ArrayList<ProfileInfo> items;
	private ViewGroup contentGroup;
	/**
	 * Kept so that a second tap while a popup is showing does not open another one.
	 */
	private MoneyTypePopup confirmDialog;

	private void purchaseItem(ProfileInfo item) {
		PurchaseRequest request;
		PacketTask task;
		// At least one free inventory slot is required, because the request targets the bag and
		// slot from findEmptyBag and findEmptySlot.
		if (UserDataManager.getInstance().getProfile().shopList
				.getRemainingCount() < 1) {
			Toast.makeText(getActivity(),
					R.string.inventoryinfo_allbagfull, 1).show();
			return;
		}
		task = new PacketTask(getActivity(),
				new ResultMessage());
		// The callback keeps the same item so that its success path can call removeWeight on it.
		task.setCallback(new RepurchaseCallback(this,
				item));
		// Disabled before sending so that no other row can start a purchase until
		// RepurchaseCallback enables the list again.
		this.listView.setEnabled(false);
		// The request carries the item's weight from UserDataManager, a fixed 0, and the empty bag
		// and slot that shopList reports, which is why the room check above must pass first.
		request = new PurchaseRequest(
				UserDataManager.getInstance().getWeight(item), 0,
				UserDataManager.getInstance().getProfile().shopList.findEmptyBag(),
				UserDataManager.getInstance().getProfile().shopList.findEmptySlot());
		String[] params = new String[1];
		params[0] = request.build();
		task.execute(params);
	}

	// Entry point for the confirm listener, which cannot reach the private method
	static void purchase(RepurchaseFragment fragment, ProfileInfo item) {
		fragment.purchaseItem(item);
	}

	@Override
	protected ViewGroup createView(LayoutInflater inflater) {
		this.contentGroup = ((ViewGroup) inflater.inflate(
				R.layout.f_requrchase, null));
		this.listView = ((ListView) this.contentGroup
				.findViewById(R.id.requrchase_list_requrchaselist));
		this.items = UserDataManager.getInstance().getSoulKeys();
		this.listView.setAdapter(new RepurchaseItemAdapter(this,
				getActivity(), 0, this.items));
		this.listView.setSelector(R.color.temp);
		this.listView.setOnItemClickListener(this);
		return this.contentGroup;
	}

	@Override
	protected TopTitleView configureTitle(TopTitleView titleView) {
		titleView.setTitleName(R.string.inventoryinfo_repurchsale);

		Button cancelButton = new Button(getActivity());
		cancelButton.setBackgroundResource(R.drawable.title_btn_w110);
		cancelButton.setText(R.string.systemui_cancel);
		cancelButton.setTextAppearance(getActivity(), R.style.btn_red);
		cancelButton.setPadding(0, 0, 0, 0);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		titleView.addRightButton(cancelButton);
		return titleView;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		ProfileInfo item = (ProfileInfo) adapterView
				.getItemAtPosition(position);
		// For example, id33 of 150 with count 3 gives 450. RepurchaseItemAdapter shows that as 0
		// gold and 450 silver.
		int price = item.id33 * item.count;
		// A new popup is built only when there is none yet or the last one has closed. The
		// listener is bound to this row's item.
		if ((this.confirmDialog == null) || (!this.confirmDialog.isShowing())) {
			this.confirmDialog = new MoneyTypePopup(getActivity());
			this.confirmDialog.setDoneListener(new RepurchaseConfirmListener(
					this, item));
			this.confirmDialog.setup(R.string.inventoryinfo_repurchsale,
					item.name, item.grade,
					R.string.repur_content, price, R.string.systemui_done).show();
		}
	}
}
