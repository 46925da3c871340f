/*
 * Screen that shows one mail. setMailIndex supplies the mail id. Each onResumeAfterRefresh then
 * sends a MailDetailAction for that id through a PacketTask and hands the ProfileMessage response
 * to MailDetailLoadCallback. Reply opens a MailSendFragment prefilled with the shown sender and
 * title. Receive and delete first show a confirmation MessagePopup whose listener gets this
 * fragment. receiveAttachment and deleteMail send their own requests, and each response goes to a
 * callback that also holds this fragment.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.chat.request.DeleteMailAction;
import kr.co.melrelor.eos.mobile.chn.chat.request.MailDetailAction;
import kr.co.melrelor.eos.mobile.chn.chat.request.SingleIntRequest306;
import kr.co.melrelor.eos.mobile.chn.response.PageResponse;
import kr.co.melrelor.eos.mobile.chn.response.ProfileMessage;
import kr.co.melrelor.eos.mobile.chn.response.SlotMessage;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.popup.MessagePopup;
import kr.co.melrelor.eos.mobile.chn.view.ItemImageView;
import kr.co.melrelor.eos.mobile.chn.view.MoneyTextView;
import kr.co.melrelor.eos.mobile.chn.view.TooltipContentView;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;

public class MailDetailFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * View fields are package-visible, so the callbacks in this package that receive this fragment
	 * can reach them directly.
	 */
	TextView senderName;
	TextView sendDate;
	TextView sendDay;
	TextView sendTitle;
	TextView contentView;
	MoneyTextView goldView;
	MoneyTextView silverView;
	
	ItemImageView itemImage;
	
	
	Button receivedButton;
	Button replyButton;
	
	TooltipContentView tooltipView;
	
	private RelativeLayout itemContentLayout;
	ItemImageView itemContentImage;
	
	/**
	 * Checked against the shop list before an attachment is requested. No code in this class
	 * assigns it, so it must be set before receiveAttachment runs.
	 */
	ProfileInfo mail;
	
	/**
	 * Mail id sent with every detail request; set through setMailIndex.
	 */
	int mailId;
	
	boolean fromInbox;
	
	
	private void sendReply() {
		UserDataManager userData = UserDataManager.getInstance();

		// Only a remaining count of exactly 0 blocks the reply, with a send-limit popup; the reply
		// button stays enabled in that case.
		if (userData.getProfile().getRemaining() == 0) {
			//메세지 박스
			MessagePopup messagePopup = new MessagePopup(getActivity());
			messagePopup.setMessage(R.string.mailbox_send, R.string.mailbox_sendlimit_message)
			.show();		
			return;
		}

		// The button is disabled before the fragment swap and is never re-enabled in this class.
		replyButton.setEnabled(false);
		MailSendFragment sendFragment = new MailSendFragment();
		sendFragment.setPresetText(senderName.getText().toString(), sendTitle.getText().toString());
		FragmentNavigator.getInstance().replaceFragment(getActivity(), sendFragment);
	}
	
	
	void receiveAttachment(int mailIndex) {
		UserDataManager userData = UserDataManager.getInstance();
		// When containsItem returns false for this mail on the shop list, the bag-full toast is
		// shown and no request is sent.
		if (!userData.getProfile().shopList.containsItem(mail)) {
			Toast.makeText(getActivity(), R.string.inventoryinfo_allbagfull, Toast.LENGTH_LONG).show();
		} else {
			// The response is parsed into a PageResponse and passed to MailAttachReceiveCallback.
			PacketTask packetTask = new PacketTask(getActivity(), new PageResponse());
			packetTask.setCallback(new MailAttachReceiveCallback(this));
			packetTask.execute(new SingleIntRequest306(mailIndex).build());
		}
	}
	
	
	void deleteMail(int mailIndex) {		
		// A delete response is parsed into a SlotMessage and passed to MailDeleteCallback.
		PacketTask packetTask = new PacketTask(getActivity(), new SlotMessage());
		packetTask.setCallback(new MailDeleteCallback(this));
		packetTask.execute(new DeleteMailAction(mailIndex).build());
	}

	
	@Override
	public void onResumeAfterRefresh() {
		// The base refresh runs first, then a new detail request for mailId is sent on every
		// resume.
		super.onResumeAfterRefresh();
		PacketTask packetTask = new PacketTask(getActivity(), new ProfileMessage());
		packetTask.setCallback(new MailDetailLoadCallback(this));
		packetTask.execute(new MailDetailAction(mailId).build());
		
	}

	@Override
	protected ViewGroup createView(LayoutInflater inflater) {
		// Inflated without a parent. The reply, receive and delete buttons, the item image and the
		// item detail layout all route their clicks to onClick.
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.f_maildetail, null);
		receivedButton = (Button) view.findViewById(R.id.maildetail_btn_received);
		receivedButton.setOnClickListener(this);
		replyButton = (Button) view.findViewById(R.id.maildetail_btn_reply);
		replyButton.setOnClickListener(this);
		view.findViewById(R.id.maildetail_btn_delete).setOnClickListener(this);

		senderName = (TextView) view.findViewById(R.id.maildetail_txt_sendername);
		sendDate = (TextView) view.findViewById(R.id.maildetail_txt_senddate);
		sendDay = (TextView) view.findViewById(R.id.maildetail_txt_sendday);
		sendTitle = (TextView) view.findViewById(R.id.maildetail_txt_sendtitle);

		itemImage = (ItemImageView) view.findViewById(R.id.maildetail_img_item);
		itemImage.setOnClickListener(this);
		
		goldView = (MoneyTextView) view.findViewById(R.id.maildetail_txt_gold);
		silverView = (MoneyTextView) view.findViewById(R.id.maildetail_txt_silver);
		
		contentView = (TextView) view.findViewById(R.id.maildetail_txt_content);

		itemContentLayout = (RelativeLayout) view.findViewById(R.id.maildetail_lay_itemcontent);
		itemContentLayout.setOnClickListener(this);
		itemContentImage = (ItemImageView) view.findViewById(R.id.maildetail_rad_itemcontent);
		
		tooltipView = (TooltipContentView) view.findViewById(R.id.maildetail_view_itemcontent);
		return view;
	}

	@Override
	protected TopTitleView configureTitle(TopTitleView titleView) {
		titleView.setTitleName(R.string.mailbox_mailreading);
		return titleView;
	}

	/**
	 * Must be called before the fragment resumes, because the detail request reads mailId then.
	 */
	public void setMailIndex(int mailIndex, boolean fromInbox) {
		this.mailId = mailIndex;
		this.fromInbox = fromInbox;
	}

	@Override
	public void onClick(View v) {
		MessagePopup messagePopup;
		switch (v.getId()) {
		case R.id.maildetail_btn_reply:
			sendReply();
			break;
		case R.id.maildetail_btn_received:
			messagePopup = new MessagePopup(getActivity());
			messagePopup.setDoneListener(new MailDetailConfirmListener(this));
			messagePopup.setMessage(R.string.mailbox_mailattachrecive, R.string.mailbox_mailattachrecive_message)
			.show();
			break;
		case R.id.maildetail_btn_delete:
			messagePopup = new MessagePopup(getActivity());
			messagePopup.setDoneListener(new MailDetailCancelListener(this));
			// The warning text depends on the receive button: if it is enabled, the message about
			// attachments is used; if not, the plain delete message.
			if(receivedButton.isEnabled() )
				messagePopup.setMessage(R.string.mailbox_maildelte_title, R.string.mailbox_attachdelmessage).show();
			else
				messagePopup.setMessage(R.string.mailbox_maildelte_title, R.string.mailbox_delmessage).show();
			break;
		// Tapping the item detail overlay hides it.
		case R.id.maildetail_lay_itemcontent:
			itemContentLayout.setVisibility(View.GONE);
			
			break;
		case R.id.maildetail_img_item:
			// isShown is true only when the layout and all its ancestors are visible, so a hidden
			// parent makes this tap show the overlay.
			if(itemContentLayout.isShown()){
				itemContentLayout.setVisibility(View.GONE);
			} else {
				itemContentLayout.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}
	
}
