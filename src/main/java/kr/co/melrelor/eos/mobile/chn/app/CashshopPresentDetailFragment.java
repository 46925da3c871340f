/*
 * Shows one present from the cash-shop box: its type, sender or event title, date, days left and
 * item list. setPresent must run first, because the mode it picks (event if the present has an
 * event title, gift otherwise) decides the title, the visible list, the labels and which request
 * runs. The items and message text are filled by the load listeners after the detail request
 * answers. The delete and all buttons open popups or screens whose callbacks call back into the
 * package-private methods here.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.chat.handler.SilentTask;
import kr.co.melrelor.eos.mobile.chn.chat.request.DetailRequest;
import kr.co.melrelor.eos.mobile.chn.chat.request.EventAttachRequest;
import kr.co.melrelor.eos.mobile.chn.chat.request.PresentReceiveRequest;
import kr.co.melrelor.eos.mobile.chn.chat.request.LongRequest726;
import kr.co.melrelor.eos.mobile.chn.chat.request.LongRequest740;
import kr.co.melrelor.eos.mobile.chn.response.DetailResponse;
import kr.co.melrelor.eos.mobile.chn.response.DetailResponse2;
import kr.co.melrelor.eos.mobile.chn.response.ServerTimeMessage;
import kr.co.melrelor.eos.mobile.chn.response.TimestampMessage;
import kr.co.melrelor.eos.mobile.chn.data.DataManager;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.PresentItem;
import kr.co.melrelor.eos.mobile.chn.model.SelectedItem;
import kr.co.melrelor.eos.mobile.chn.popup.MessagePopup;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;
import kr.co.melrelor.eos.util.HtmlFormatter;

public class CashshopPresentDetailFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Set by setPresent. bindPresent returns early while it is null.
	 */
	PresentItem presentInfo;
	/**
	 * The one of the two list views kept by createView for the current mode. The load listeners
	 * set its adapter, and the all button counts its rows.
	 */
	ListView listView;
	
	private TextView typeText;
	private ImageView typeImage;
	private TextView senderLabel;
	private TextView senderNameText;
	private TextView dayCountText;
	private TextView dateText;
	/**
	 * Package-private so the load listeners can write the memo or category text into it.
	 */
	TextView messageText;
	private Button deleteButton;
	private Button allButton;
	
	/**
	 * PresentDeleteCallback and PresentGetCallback compare mode with the literal 0, so these
	 * values must stay 0 and 1.
	 */
	private final int MODE_GIFT = 0;
	private final int MODE_EVENT = 1;
	int mode = MODE_GIFT;
	
	/**
	 * Replaced by the load listeners. Receiving compares its size with free slots, and
	 * sendSelectedItems casts its elements to SelectedItem.
	 */
	public ArrayList items = new ArrayList();
	
	
	
	/**
	 * Fills the header views from presentInfo, so it must run after createView has looked up the
	 * views.
	 */
	private void bindPresent()
	{
		if(presentInfo == null) return;
		String time = null;
		
		if(mode == MODE_GIFT)
		{		
			switch(presentInfo.type)
			{
			// Types 0 and 2 both show as gifts. Delete is enabled only after receipt, and get-all
			// only before it.
			case 0:
			case 2:
			{
				typeImage.setImageResource(R.drawable.cash_icon_present_80x32);
				typeText.setText(R.string.cashshop_gift);
				allButton.setText(R.string.cashshop_allget);
				if(presentInfo.received)
				{
					deleteButton.setEnabled(true);
					allButton.setEnabled(false);
				} else
				{
					deleteButton.setEnabled(false);
					allButton.setEnabled(true);
				}
				break;
			}
			// Type 1 is a hold request whose all button sends gifts. Its button enable states are
			// left as they were.
			case 1:
				typeImage.setImageResource(R.drawable.cash_icon_hope_80x32);
				typeText.setText(R.string.cashshop_hold);
				allButton.setText(R.string.cashshop_allgift);
				break;
			}
			senderLabel.setText(R.string.mailbox_sender);
			senderNameText.setText(presentInfo.senderName);
			time = presentInfo.sendDate;
		} else
		{
			typeImage.setImageResource(R.drawable.cash_icon_present_80x32);
			typeText.setText(R.string.cashshop_event);
			allButton.setText(R.string.cashshop_allget);
			senderLabel.setText(R.string.mailbox_sendtitle);
			senderNameText.setText(presentInfo.eventTitle);
			time = presentInfo.sendDate;
			if(presentInfo.received)
			{
				deleteButton.setEnabled(true);
				allButton.setEnabled(false);
			} else
			{
				deleteButton.setEnabled(false);
				allButton.setEnabled(true);
			}
		}
		// Splits the date and time at the space, the date on '-' and the time on ':'. For example
		// "a-b-c d:e:f" passes a, b, c, d, e to the format string. Any other shape, or a null
		// value, throws, and the raw string is shown instead.
		try
		{
			String times[] = time.split(" ");
			String times2[] = times[0].split("-");
			String times3[] = times[1].split(":");
			String t =String.format(getString(R.string.mailbox_timereceived), times2[0],times2[1], times2[2], times3[0], times3[1]) ;
			dateText.setText(t);
		}catch(Exception e)
		{
			e.printStackTrace();
			dateText.setText(time);
		}
		
		// Days left until expireTime are put into the mailbox_daycnt format.
		int day = HtmlFormatter.getDaysLeft(presentInfo.expireTime);
		String daystr = String.format(getString(R.string.mailbox_daycnt), day);
		dayCountText.setText(daystr);
	}
	
	/**
	 * Used for hold requests. Each checked item is added to the rack at its own index and the
	 * returned value is collected. The buy screen then gets the present id, the sender and those
	 * values as its gift target.
	 */
	private void sendSelectedItems()
	{
		ArrayList ids = new ArrayList();
		for(SelectedItem item : (ArrayList<SelectedItem>) items)
		{
			if(item.checked)
			{
				ids.add(DataManager.getInstance().addItemToRack(item, item.index));
			}
		}
		CashshopBuyFragment buyFragment = new CashshopBuyFragment();
		buyFragment.setGiftTarget(presentInfo.id, presentInfo.senderName, ids);
		FragmentNavigator.getInstance().addFragmentToBackStack(getActivity(), buyFragment);
	}
	
	/**
	 * The popup's PresentGetCallback chooses receiveItems or receiveEventItems by mode.
	 */
	private void confirmGet()
	{
		MessagePopup msgPopup = new MessagePopup(this.getActivity());
		msgPopup.setDoneListener(new PresentGetCallback(this));
		if(mode == MODE_GIFT)
		{
			msgPopup.setMessage(R.string.cashshop_itemget, R.string.cashshop_itempresentinventory_message).show();
		} else
		{
			msgPopup.setMessage(R.string.cashshop_itemget, R.string.cashshop_itempresentinventory_message).show();
		}
	}
	
	/**
	 * Shows a toast and stops when free shop slots are fewer than the loaded items. Otherwise it
	 * sends the receive request, and InventoryAddListener then raises the slot count and goes
	 * back.
	 */
	final void receiveItems()
	{
		if(UserDataManager.getInstance().getProfile().shopList.getRemainingCount() < items.size())
		{
			Toast.makeText(getActivity(), R.string.inventoryinfo_allbagfull, Toast.LENGTH_LONG).show();
			return;
		}
		PacketTask task = new PacketTask(getActivity(), new ServerTimeMessage());
		task.setCallback(new InventoryAddListener(this));
		task.execute(new PresentReceiveRequest(presentInfo.id).build());
		
	}
	
	/**
	 * Same slot check as receiveItems. On success EventAttacheListener only goes back.
	 */
	final void receiveEventItems()
	{
		if(UserDataManager.getInstance().getProfile().shopList.getRemainingCount() < items.size())
		{
			Toast.makeText(getActivity(), R.string.inventoryinfo_allbagfull, Toast.LENGTH_LONG).show();
			return;
		}
		
		PacketTask task = new PacketTask(getActivity(), new TimestampMessage());
		task.setCallback(new EventAttacheListener(this));
		task.execute(new EventAttachRequest(presentInfo.id).build());
	}
	
	/**
	 * Sends the delete request without waiting for an answer, then refreshes page 2 of the shop
	 * fragment and goes back at once.
	 */
	final void deletePresent()
	{
		new SilentTask(getActivity()).execute(new LongRequest740(presentInfo.id).build());
		CashshopFragment next =  (CashshopFragment)FragmentNavigator.getInstance().findFragmentByTag(getActivity(), CashshopFragment.class.getName());
		next.refreshPage(2);
		FragmentNavigator.getInstance().goBack(getActivity());
	}
	
	
	/**
	 * The answer is a DetailResponse, which PresentEventLoadListener turns into items and a memo.
	 */
	private void loadEventDetail(long id)
	{
		PacketTask task = new PacketTask(getActivity(), new DetailResponse());
		task.setCallback(new PresentEventLoadListener(this));
		task.execute(new DetailRequest(id).build());
	}
	
	/**
	 * The answer is a DetailResponse2, which PresentGiftLoadListener turns into items and a
	 * category text.
	 */
	private void loadGiftDetail(long id)
	{
		PacketTask task = new PacketTask(getActivity(), new DetailResponse2());
		task.setCallback(new PresentGiftLoadListener(this));
		task.execute(new LongRequest726(id).build());
	}
	
	
	
	/**
	 * Requests the present's detail again on each resume after refresh, so the items and message
	 * are reloaded. Which request runs follows the mode.
	 */
	@Override
	public void onResumeAfterRefresh() {
		super.onResumeAfterRefresh();
		if(mode == MODE_GIFT)
		{
			loadEventDetail(presentInfo.id);
		} else {
			loadGiftDetail(presentInfo.id);
		}
		
	}

	/**
	 * The layout holds both list views. Only the one for the mode is shown and kept in listView.
	 */
	@Override
	protected ViewGroup createView(LayoutInflater inflater) {
		ViewGroup v = (ViewGroup) inflater.inflate(R.layout.f_cashshoppresentdetail, null);
		deleteButton = (Button)v.findViewById(R.id.cashshoppresentdetail_btn_del);
		allButton = (Button)v.findViewById(R.id.cashshoppresentdetail_btn_all);
		deleteButton.setOnClickListener(this);
		allButton.setOnClickListener(this);
		typeImage = (ImageView)v.findViewById(R.id.cashshoppresentdetail_img_type);
		typeText = (TextView)v.findViewById(R.id.cashshoppresentdetail_txt_type);
		senderLabel = (TextView)v.findViewById(R.id.cashshoppresentdetail_txt_sender);
		senderNameText = (TextView)v.findViewById(R.id.cashshoppresentdetail_txt_sendername);
		dayCountText = (TextView)v.findViewById(R.id.cashshoppresentdetailtxt_sendday);
		dateText = (TextView)v.findViewById(R.id.cashshoppresentdetailtxt_senddate);
		messageText = (TextView)v.findViewById(R.id.cashshoppresentdetail_edit_message);
		ListView lv_p = (ListView)v.findViewById(R.id.cashshoppresentdetail_listviewpresent);
		ListView lv_e = (ListView)v.findViewById(R.id.cashshoppresentdetail_listviewevent);
		
		if(mode == MODE_GIFT)
		{
			this.listView = lv_p;
			lv_p.setVisibility(View.VISIBLE);
			lv_e.setVisibility(View.GONE);
		} else {
			this.listView = lv_e;
			lv_p.setVisibility(View.GONE);
			lv_e.setVisibility(View.VISIBLE);
		}
		
		// Runs last, after every view it writes to has been found.
		bindPresent();
		return v;
	}

	@Override
	protected TopTitleView configureTitle(TopTitleView titleView) {
		if(mode == MODE_GIFT)
		{
			titleView.setTitleName(R.string.cashshop_giftboxtitle);
		} else
		{
			titleView.setTitleName(R.string.cashshop_eventboxlinfo);
		}
		return titleView;
	}
	@Override
	protected void onDataChanged(Object data)
	{
		super.onDataChanged(data);
		this.setData(data);
	}
	
	/**
	 * A non-empty eventTitle selects event mode; a null or empty one selects gift mode. Must be
	 * called before createView and configureTitle, which read mode.
	 */
	public void setPresent(PresentItem present)
	{
		this.presentInfo = present;
		if(present.eventTitle != null && present.eventTitle.length() != 0)
		{
			mode = MODE_EVENT;
		} else
		{
			mode= MODE_GIFT;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.cashshoppresentdetail_btn_del:
			MessagePopup msgPopup = new MessagePopup(this.getActivity());
			msgPopup.setDoneListener(new PresentDeleteCallback(this));
			msgPopup.setMessage(R.string.mailbox_maildelte_title, R.string.mailbox_delmessage).show();
			break;
		
		case R.id.cashshoppresentdetail_btn_all:
			// For every type except 1, the all button needs as many free slots as there are rows
			// in the list. Otherwise a popup with no button warns and nothing else happens.
			if(
					1 != presentInfo.type &&
					UserDataManager.getInstance().getProfile().shopList.getRemainingCount() < listView.getCount())
			{
				new MessagePopup(getActivity()).setMessage(R.string.cashshop_inventorylack_message_title, R.string.inventoryinfo_allbagfull).hideButton().show();
				break;
			}
			// Gift types 0 and 2 and all event presents ask for confirmation before receiving.
			// Type 1 goes to the buy screen with the checked items.
			if(mode == MODE_GIFT)
			{
				switch(presentInfo.type)
				{
				case 0:
				case 2:
					confirmGet();
					break;
				case 1:
				{
					sendSelectedItems();
					break;
				}
				}
			} else
			{
				confirmGet();
			}
			
			break;
		}
	}
}
