/*
 * Shows one cash-shop item with its image, tooltip and option selector, and offers buy, hold and
 * add-to-cart actions. setItem or setItemWithOption must run before the view is created, because
 * createView binds the stored item and position. The fragment keeps the item and a copy of it.
 * Option picks from the info view update position, and every action path sets that position on the
 * copy before passing it on.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.SelectedItem;
import kr.co.melrelor.eos.mobile.chn.popup.MessagePopup;
import kr.co.melrelor.eos.mobile.chn.view.CashshopItemInfoView;
import kr.co.melrelor.eos.mobile.chn.view.ItemImageView;
import kr.co.melrelor.eos.mobile.chn.view.PositionSelectListener;
import kr.co.melrelor.eos.mobile.chn.view.TooltipContentView;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;

public class CashshopItemDetailFragment extends BaseFragment implements View.OnClickListener, PositionSelectListener {

	private CashshopItemInfoView itemInfoView;
	private ItemImageView itemImageView;
	private TooltipContentView tooltipView;
	private SelectedItem item;
	private LinearLayout bottomLayout;
	/**
	 * When false, createView hides the bottom action bar and disables option selection in the info
	 * view.
	 */
	private boolean optionEnabled;
	/**
	 * Index of the chosen option. It is package-private so the confirm callbacks can read it
	 * together with itemCopy.
	 */
	int position;
	/**
	 * Copy taken in setItemWithOption. The buy, hold and cart paths set the option on this copy,
	 * so the displayed item is not the object handed onward.
	 */
	SelectedItem itemCopy;
	
	/**
	 * Sets the current option on the copy and adds it to the profile basket. If addToBasket
	 * returns false nothing more happens; otherwise a popup confirms, and its done callback sets
	 * data 1 and goes back.
	 */
	private void addToCart()
	{
		itemCopy.selectOption(position);
		if(!UserDataManager.getInstance().getProfile().addToBasket(itemCopy, getActivity())) return;
		MessagePopup messageDlg = new MessagePopup(getActivity());
		messageDlg.setDoneListener(new FillingConfirmCallback(this));
		messageDlg.setMessage(R.string.cashshop_itemfilling, R.string.cashshop_itemfilling_message).show();
	}
	
	
	
	
	@Override
	protected ViewGroup createView(LayoutInflater inflater) {
		ViewGroup v = (ViewGroup) inflater.inflate(R.layout.f_cashshopitemdetail, null);
		v.findViewById(R.id.cashshopitem_btn_buy).setOnClickListener(this);
		v.findViewById(R.id.cashshopitem_btn_choking).setOnClickListener(this);
		v.findViewById(R.id.cashshopitem_btn_tocart).setOnClickListener(this);
		bottomLayout = (LinearLayout) v.findViewById(R.id.cashshopitem_ly_bottom);
		
		itemInfoView = (CashshopItemInfoView)v.findViewById(R.id.cashshopitem_ly_iteminfo);
		itemInfoView.setOnOptionSelectListener(this);
		itemImageView = (ItemImageView)v.findViewById(R.id.cashshopitem_view_itemimg);
		tooltipView = (TooltipContentView)v.findViewById(R.id.cashshopitem_view_itemcontent);
		// item and position come from setItemWithOption; if it was not called first, these views
		// bind a null item.
		itemImageView.setItemInfo(item);
		tooltipView.setItemInfo(item);
		itemInfoView.bindItem(item, position, 0);
		if(optionEnabled)
		{
			bottomLayout.setVisibility(View.VISIBLE);
			itemInfoView.setOptionEnabled(true);
		} else
		{
			bottomLayout.setVisibility(View.GONE);
			itemInfoView.setOptionEnabled(false);
		}
		
		return v;
	}

	@Override
	protected TopTitleView configureTitle(TopTitleView titleView) {
		titleView.setTitleName(R.string.menu_cashshop);
		return titleView;
	}
	
	@Override
	protected void onDataChanged(Object data)
	{
		super.onDataChanged(data);
		this.setData(data);
	}
	
	public void setItem(SelectedItem item, int position)
	{
		setItemWithOption(item, position, true);
	}
	
	public void setItemWithOption(SelectedItem item, int position, boolean optionEnabled)
	{
		this.optionEnabled = optionEnabled;
		this.item = item;
		this.position = position;
		// The copy is taken before the original gets its option set.
		this.itemCopy = item.deepCopy();
		item.selectOption(position);
	}
	
	/**
	 * Called by the info view when the user picks an option. It stores the index for later
	 * actions, redraws the image and tooltip, and refreshes page 0 of the shop list fragment if
	 * that fragment is found.
	 */
	@Override
	public void onPositionSelected(int position) {
		this.position = position;
		itemImageView.refresh();
		tooltipView.setItemInfo(item);
		CashshopFragment next =  (CashshopFragment)FragmentNavigator.getInstance().findFragmentByTag(getActivity(), CashshopFragment.class.getName());
		if(next != null)
		{
			next.refreshPage(0);
		}
	}
	
	

	/**
	 * Buy and hold first show a confirmation popup; its done callback opens the buy screen or the
	 * gift page with the copy. Add-to-cart runs without a popup first.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.cashshopitem_btn_buy:
			MessagePopup popup = new MessagePopup(getActivity());
			popup.setDoneListener(new BuyConfirmCallback(this));
			popup.setMessage(R.string.cashshop_itembuy, R.string.cashshop_itembuy_message ).show();
			break;
		case R.id.cashshopitem_btn_choking:
			MessagePopup popup2 = new MessagePopup(getActivity());
			popup2.setDoneListener(new HoldConfirmCallback(this));
			popup2.setMessage(R.string.cashshop_itemhold, R.string.cashshop_itemhold_message ).show();
			break;
		case R.id.cashshopitem_btn_tocart:
			addToCart();
			break;
		
		}
	}
	
}
