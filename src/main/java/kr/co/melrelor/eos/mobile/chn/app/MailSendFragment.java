/*
 * Screen for writing and sending mail, with optional money and one attached item. createView
 * inflates the form, wires every button to onClick and shows today's remaining send count. Pickers
 * opened from onClick return their choice through onDataChanged, and the money popup returns its
 * amount through MailMoneyCallback. Sending runs validateInput and then sendMail, which disables
 * the send button until MailSendListener reports a failure or navigates back on success.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.chat.request.MailSendRequest;
import kr.co.melrelor.eos.mobile.chn.response.RewardMessage;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.popup.MessagePopup;
import kr.co.melrelor.eos.mobile.chn.popup.MoneyInputPopup;
import kr.co.melrelor.eos.mobile.chn.view.ItemImageView;
import kr.co.melrelor.eos.mobile.chn.view.MoneyTextView;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;
import kr.co.melrelor.eos.util.KeyboardHelper;

public class MailSendFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Recipient and original title, set by setPresetText before the view exists;
	 * onResumeAfterRefresh copies them into the edit fields.
	 */
	private String presetName;
	private String presetTitle;
	private ProfileInfo selectedItem;
	/**
	 * Bag slot of the attached item, taken from the key of the picker's SparseArray; it stays -1
	 * until an item is chosen.
	 */
	int itemSlot = -1;

	MoneyTextView goldText;
	MoneyTextView silverText;
	ItemImageView itemImage;
	Button sendButton;

	private EditText recipientNameEdit;
	private EditText titleEdit;
	private EditText contentEdit;
	private TextView remainMailText;

	/**
	 * Reset to false whenever onDataChanged writes an item title; while it is false, the next
	 * picked item overwrites the title.
	 */
	boolean titleEdited = false;

	/**
	 * Runs the checks in order and stops at the first failure with a popup or toast. It returns
	 * true only when mail remains for today, the recipient and title are non-blank, and the
	 * recipient is neither the profile's shopName nor in its history.
	 */
	private boolean validateInput() {
		if (UserDataManager.getInstance().getProfile().getRemaining() == 0) {
			MessagePopup popup = new MessagePopup(getActivity());
			popup.setMessage(R.string.mailbox_send,
					R.string.mailbox_sendlimit_message).show();
		} else {
			if (recipientNameEdit.getText().toString().trim().length() == 0) {
				Toast.makeText(getActivity(),
						R.string.mailbox_empty_name, Toast.LENGTH_LONG).show();

			} else if (UserDataManager.getInstance().getProfile().shopName
					.equals(recipientNameEdit.getText().toString())) {
				Toast.makeText(getActivity(),
						R.string.cashshop_totheme_message, Toast.LENGTH_SHORT).show();
				recipientNameEdit.setText("");

			} else if (titleEdit.getText().toString().trim().length() == 0) {
				Toast.makeText(getActivity(),
						R.string.mailbox_empty_title, Toast.LENGTH_LONG).show();
			} else if (UserDataManager.getInstance().getProfile()
					.containsHistory(recipientNameEdit.getText().toString())) {
				String blockedMsg = String.format(getActivity().getString(R.string.charaterinfo_cutmode_message),
						recipientNameEdit.getText().toString());
				Toast.makeText(getActivity(),
						blockedMsg,
						Toast.LENGTH_LONG).show();
			} else {
				return true;
			}

		}
		return false;
	}

	private void sendMail() {
		PacketTask req = new PacketTask(getActivity(),
				new RewardMessage());
		req.setCallback(new MailSendListener(this));

		// one gold is worth 1000 silver
		long money = goldText.getMoney() * 1000L;
		money += silverText.getMoney();

		ProfileInfo item = itemImage.getItemInfo();

		MailSendRequest request;
		// With an item attached, the request also carries 0, the bag slot from the picker and the
		// item's slotIndex.
		if (item == null) {
			request = new MailSendRequest(
					recipientNameEdit.getText().toString(), titleEdit.getText()
							.toString(), contentEdit.getText().toString(), money);
		} else {
			request = new MailSendRequest(
					recipientNameEdit.getText().toString(), titleEdit.getText()
							.toString(), contentEdit.getText().toString(), money,
							0, itemSlot,item.slotIndex);
		}
		// Disabled before executing so a second tap cannot send twice. MailSendListener re-enables
		// it on open, on error and on every non-zero result.
		sendButton.setEnabled(false);

		req.execute(request.build());
	}

	@Override
	public void onResumeAfterRefresh() {
		super.onResumeAfterRefresh();
		if (presetName != null) {
			recipientNameEdit.setText(presetName);
		}
		if (presetTitle != null) {
			titleEdit.setText("" + getString(R.string.mailbox_retitle)
					+ presetTitle);
		}
		if (selectedItem != null) {
			itemImage.bindItem(selectedItem, UserDataManager.getInstance().getProfile(), false);
		}
		if (money != 0) {
			goldText.setMoneyToGold(money);
			silverText.setMoneyToSilver(money);
		}

	}

	@Override
	protected ViewGroup createView(LayoutInflater inflater) {
		ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.f_mailsend,
				null);
		layout.findViewById(R.id.mailsend_btn_pluse).setOnClickListener(this);
		layout.findViewById(R.id.mailsend_img_item).setOnClickListener(this);
		layout.findViewById(R.id.mailsend_ly_money).setOnClickListener(this);
		layout.findViewById(R.id.mailsend_btn_cancel).setOnClickListener(this);
		sendButton = (Button) layout.findViewById(R.id.mailsend_btn_send);
		sendButton.setOnClickListener(this);
		titleWatcher = new TitleWatcher(this);

		recipientNameEdit = (EditText) layout
				.findViewById(R.id.mailsend_edit_recivername);
		titleEdit = (EditText) layout
				.findViewById(R.id.mailsend_edit_sendtitle);
		contentEdit = (EditText) layout.findViewById(R.id.mailsend_edit_content);
		itemImage = (ItemImageView) layout
				.findViewById(R.id.mailsend_img_item);
		goldText = (MoneyTextView) layout
				.findViewById(R.id.mailsend_txt_gold);
		silverText = (MoneyTextView) layout
				.findViewById(R.id.mailsend_txt_silver);

		remainMailText = (TextView) layout.findViewById(R.id.mailsend_txt_enablemailcnt);
		String blackCnt = String.format(getString(R.string.mailbox_todaycnt),Integer.valueOf(UserDataManager.getInstance().getProfile().getRemaining()));
		remainMailText.setText(blackCnt);

		return layout;
	}

	@Override
	protected TopTitleView configureTitle(TopTitleView view) {
		view.setTitleName(R.string.mailbox_send);
		return view;
	}

	@Override
	protected void onDataChanged(Object data) {
		// Chooses the case by exact class, so data must be non-null. A String is a recipient name,
		// and a SparseArray holds an item picked from the inventory.
		if (String.class == data.getClass()) {
			recipientNameEdit.setText((String) data);
			presetName = (String) data;
		} else if (SparseArray.class == data.getClass()) {
			SparseArray<ProfileInfo> sparse = (SparseArray<ProfileInfo>) data;
			itemSlot = sparse.keyAt(0);
			this.selectedItem = sparse.get(itemSlot);
			itemImage.bindItem(selectedItem, UserDataManager.getInstance().getProfile(), false);
			// Fills the title from the item only when the title is empty or titleEdited is false.
			// For example, a count of 5 gives "name X 5", and a count of 1 gives just the name.
			if (titleEdit.getText().length() == 0 || !titleEdited) {
				titleEdit.setText(sparse.get(itemSlot).name);
				if (sparse.get(itemSlot).count > 1) {
					titleEdit.append(" X " + sparse.get(itemSlot).count);
				}
				titleEdited = false;
			}
			// Reattached only after setText and append, so the automatic title never reaches the
			// watcher.
			titleEdit.addTextChangedListener(titleWatcher);

		}
	}

	public void setPresetText(String name, String title) {
		this.presetName = name;
		this.presetTitle = title;
	}

	private TextWatcher titleWatcher;

	@Override
	public void onClick(View v) {
		KeyboardHelper.getInstance(getActivity()).hideKeyboard(recipientNameEdit);
		KeyboardHelper.getInstance(getActivity()).hideKeyboard(titleEdit);
		KeyboardHelper.getInstance(getActivity()).hideKeyboard(contentEdit);
		switch (v.getId()) {
		case R.id.mailsend_btn_pluse:
			CommunityFragment frg = new CommunityFragment();
			frg.setType(-2);
			FragmentNavigator.getInstance().replaceFragmentWithTag(getActivity(), frg,
					"CommunityFragment");
			break;
		case R.id.mailsend_img_item:
			// Detached before leaving for the inventory, so the title that onDataChanged writes on
			// return is not seen by the watcher.
			titleEdit.removeTextChangedListener(titleWatcher);
			InventoryPage page = new InventoryPage();
			page.selectBag(2);
			FragmentNavigator.getInstance().replaceFragment(getActivity(), page);
			break;

		case R.id.mailsend_ly_money:
			// When startTime is zero or less, the money popup is not opened and a toast is shown
			// instead.
			if (UserDataManager.getInstance().getProfile().startTime <= 0) {
				Toast.makeText(getActivity(),
						R.string.systemmessage_zeromoney_message,
						Toast.LENGTH_LONG).show();
			} else {
				MoneyInputPopup popup = new MoneyInputPopup(getActivity());
				// The popup starts at 0; its result flows through MailMoneyCallback into money and
				// the two views.
				popup.setDoneListener(new MailMoneyCallback(this));
				popup.setup(R.string.mailbox_addmoneypopup_title,
						R.string.mailbox_addmoneypopup_message,
						0L).show();

			}

			break;

		case R.id.mailsend_btn_cancel:
			FragmentNavigator.getInstance().goBack(getActivity());
			break;
		case R.id.mailsend_btn_send:
			if (validateInput()) {
				sendMail();
			}
			break;
		}
	}

	/**
	 * Total amount from the money popup, which is split into gold and silver. It is used only to
	 * refill the views on resume, because sendMail reads the views.
	 */
	long money;

	@Override
	public void onFirstCallAfterResume() {
		super.onFirstCallAfterResume();
		titleEdit.addTextChangedListener(titleWatcher);
	}


}
