/*
 * Shows one auction item and offers buy and compare buttons, or, when the item belongs to the
 * user's shop, a single button whose label and action follow item.rank. bindItem must supply the
 * item before the screen is shown; onResumeAfterRefresh then fills the views and picks the
 * buttons. Each action runs click, then popup, then a confirm callback calling requestRegister,
 * requestExpire or requestPurchase, then a PacketTask. That task's result callback reads the
 * package-visible item field, passes it to setData and goes back on success.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.RankedStats;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.chat.request.DoubleRequest509;
import kr.co.melrelor.eos.mobile.chn.chat.request.DoubleRequest513;
import kr.co.melrelor.eos.mobile.chn.chat.request.SingleDoubleRequest505;
import kr.co.melrelor.eos.mobile.chn.response.ActiveResponse;
import kr.co.melrelor.eos.mobile.chn.response.EnabledResponse;
import kr.co.melrelor.eos.mobile.chn.response.RankResponse;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.popup.MessageDonePopup;
import kr.co.melrelor.eos.mobile.chn.popup.MoneyTypePopup;
import kr.co.melrelor.eos.mobile.chn.view.ActionItemInfoView;
import kr.co.melrelor.eos.mobile.chn.view.ItemImageView;
import kr.co.melrelor.eos.mobile.chn.view.TooltipContentView;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;
import kr.co.melrelor.eos.util.HtmlFormatter;

public class AuctionItemDetailFragment extends BaseFragment implements View.OnClickListener
{
	private Button purchaseButton;
	private Button compareButton;
	private Button longButton;
	
	private ItemImageView itemImage;
	private TooltipContentView tooltipContent;
	private ActionItemInfoView itemInfo;
	
	/* package */ RankedStats item;
	/**
	 * enabled only drives the compare button. owned is computed in bindItem and switches the
	 * screen between the buyer buttons and the owner button.
	 */
	private boolean enabled = true;
	private boolean owned = false;
	
	/**
	 * 아이템 등록.
	 */
	/* package */ final void requestRegister() {
		// Sends the register request keyed by item.score; RegisterCallback handles the
		// EnabledResponse. Unlike requestExpire and requestPurchase, it does not check shopList's
		// remaining count first.
		PacketTask packet = new PacketTask(getActivity(), new EnabledResponse());
		packet.setCallback(new RegisterCallback(this));
		packet.execute(new DoubleRequest509(item.score).build());
	}
	
	/**
	 * 아이템 등록 해제.
	 */
	/* package */ final void requestExpire() {
		// If shopList has fewer than one remaining, a toast is shown and no request is sent.
		if(UserDataManager.getInstance().getProfile().shopList.getRemainingCount() < 1) {
			// 가방 공간이 없음.
			Toast.makeText(getActivity(), R.string.inventoryinfo_allbagfull, Toast.LENGTH_LONG).show();
		} else {
			PacketTask packet = new PacketTask(getActivity(), new ActiveResponse());
			packet.setCallback(new ExpireCallback(this));
			packet.execute(new DoubleRequest513(item.score).build());
		}
	}
	
	/**
	 * 아이템 구매.
	 */
	/* package */ final void requestPurchase() {
		// Same remaining-count check as requestExpire, here done before the purchase request.
		if(UserDataManager.getInstance().getProfile().shopList.getRemainingCount() < 1) {
			// 가방 공간이 없음.
			Toast.makeText(getActivity(), R.string.inventoryinfo_allbagfull, Toast.LENGTH_LONG).show();
		} else {
			PacketTask packet = new PacketTask(getActivity(), new RankResponse());
			packet.setCallback(new PurchaseCallback(this));
			packet.execute(new SingleDoubleRequest505(item.score).build());
		}
	}
	
	@Override
	public void onResumeAfterRefresh() {
		super.onResumeAfterRefresh();
		
		itemImage.setItemInfo(item);
		tooltipContent.showItem(item, true);
		itemInfo.bindItem(item, 0, owned);
		
		// Set on every refresh, even when the owner layout hides this button.
		compareButton.setEnabled(enabled);
		
		if(owned) {
			purchaseButton.setVisibility(View.GONE);
			compareButton.setVisibility(View.GONE);
			longButton.setVisibility(View.VISIBLE);
			
			// The long button's label follows item.rank; a rank outside 0 to 2 keeps whatever text
			// the button already had.
			switch(item.rank) {
			case 0:	// 판매중 -> 판매 취소
				longButton.setText(R.string.saleregist_salecancel);
				break;
				
			case 1:	// 판매 완료 -> 자동 금액 계산
				longButton.setText(R.string.saleregist_saledone);
				break;
				
			case 2:	// 기간 만료 -> 회수
				longButton.setText(R.string.saleregist_saleend);
				break;
			}
		} else {
			compareButton.setVisibility(View.VISIBLE);
			longButton.setVisibility(View.GONE);
			purchaseButton.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected ViewGroup createView(LayoutInflater inflater)
	{
		ViewGroup view = (ViewGroup)inflater.inflate(R.layout.f_auctionitemdetail, null);
		
		longButton = (Button)view.findViewById(R.id.auctionbuycontent_btn_longbutton);
		longButton.setOnClickListener(this);
		
		purchaseButton = (Button)view.findViewById(R.id.auctionbuycontent_btn_purchase);
		purchaseButton.setOnClickListener(this);
		
		compareButton = (Button)view.findViewById(R.id.auctionbuycontent_btn_compare);
		compareButton.setOnClickListener(this);
		
		itemImage = (ItemImageView)view.findViewById(R.id.auctionbuycontent_view_itemimg);
		tooltipContent = (TooltipContentView)view.findViewById(R.id.auctionbuycontent_view_itemcontent);
		itemInfo = (ActionItemInfoView)view.findViewById(R.id.auctionbuycontent_ly_iteminfo);
		
		return view;
	}
	
	@Override
	protected TopTitleView configureTitle(TopTitleView pView) {
		pView.setTitleName(R.string.saleregist_title);
		
		return pView;
	}
	
	@Override
	protected void onDataChanged(Object pData) {
		super.onDataChanged(pData);
		
		if(pData != null) {
			setData(pData);
			
			// Any non-null data is stored and the screen is left; null keeps it open.
			FragmentNavigator.getInstance().goBack(getActivity());
		}
	}
	
	public void bindItem(RankedStats item, boolean enabled) {
		// owned is true when the profile's shopName equals item.label. It is fixed at bind time,
		// and onResumeAfterRefresh reads both item and owned, so bindItem must run first.
		this.owned = UserDataManager.getInstance().getProfile().shopName.equals(item.label);
		this.item = item;
		this.enabled = enabled;
	}
	
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		
		switch(id)
		{
		case R.id.auctionbuycontent_btn_longbutton:
			
			// Rank 1 is tested before ownership and opens a popup showing item.timestamp, whose
			// done listener calls requestRegister. For an owned item, ranks 0 and 2 open a confirm
			// popup whose done listener calls requestExpire. Any other rank builds that popup but
			// never shows it.
			if(1 == item.rank) {
				// 자동 금액 계산.
				MoneyTypePopup popup = new MoneyTypePopup(getActivity());
				popup.setDoneListener(new CalculateConfirmCallback(this));
				popup.setup(R.string.saleregist_calculatesaleregist_title,
						String.format(HtmlFormatter.colorize(
								getResources().getColor(
										HtmlFormatter.getGradeColorRes(item.grade)),
										getString(R.string.saleregist_calculatesaleregist_message)),
										item.currency), 
										item.timestamp,
										R.string.saleregist_saledone).show();
			} else if(owned) {
				// 판매중일때 판매 취소, 기간 만료일때 회수.
				MessageDonePopup popup = new MessageDonePopup(getActivity());
				popup.setDoneListener(new ExpireConfirmCallback(this));
				
				if(2 == item.rank) {
					// 기간 만료
					popup.showMessage(R.string.saleregist_rdexpiresaleregist_title,
							item.currency, item.grade, R.string.saleregist_rdexpiresaleregist_message,
							R.string.saleregist_saleend).show();
				} else if(0 == item.rank) {
					// 판매 중
					popup.showMessage(R.string.saleregist_sellcancelsaleregist_title,
							item.currency, item.grade, R.string.saleregist_sellcancelsaleregist_message,
							R.string.systemui_done).show();
				}
			}
			break;
			
		case R.id.auctionbuycontent_btn_purchase:
			
			// A purchase is refused locally when the profile's startTime is below item.timestamp,
			// for example 900 against 1000. Otherwise the confirm popup's done listener calls
			// requestPurchase.
			if(UserDataManager.getInstance().getProfile().startTime < item.timestamp) {
				// 돈이 부족함니다.
				Toast.makeText(getActivity(), R.string.saleregist_moneydeficit, Toast.LENGTH_LONG).show();
			} else {
				// 구매 확인.
				MoneyTypePopup popup = new MoneyTypePopup(getActivity());
				popup.setDoneListener(new PurchaseConfirmCallback(this));
				popup.setup(R.string.saleregist_sale,
						item.currency, item.grade,
						R.string.storagepopup_buypopup_content,
						item.timestamp,
						R.string.saleregist_sale).show();
			}
			break;
			
		case R.id.auctionbuycontent_btn_compare:	// to compare
			
			AuctionBuyListFragment fragment = new AuctionBuyListFragment();
			fragment.setSearchItem(item);
			// Added to the back stack instead of replacing this screen, so going back returns to
			// this item.
			FragmentNavigator.getInstance().addFragmentToBackStack(getActivity(), fragment);
			
			break;
		}
	}
}
