/*
 * Gift screen with two modes, chosen before it is shown: mode 111 sends a gift request and mode
 * 222 sends a present. Sending happens in stages. validateAndSend checks the receiver and the
 * message on the device, and requestUserCheck asks the server about the receiver.
 * UserCheckCallback then shows a confirm popup, and UserCheckConfirmListener calls sendGift or
 * sendPresent according to the mode. The results go to CashShopHoldCallback or
 * CashShopPresentCallback, which read receiverEdit and clearBasket from this page. configure,
 * setItems or setPresentTarget belong before view creation, because populate and configureTitle
 * read mode, items and prefillName at that point.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.handler.CashShopTask;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.chat.request.GiveItemRequest;
import kr.co.melrelor.eos.mobile.chn.chat.request.RouteRequest;
import kr.co.melrelor.eos.mobile.chn.chat.request.StringRequest204;
import kr.co.melrelor.eos.mobile.chn.response.CharacterInfoResponse;
import kr.co.melrelor.eos.mobile.chn.data.DataManager;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;
import kr.co.melrelor.eos.util.HtmlFormatter;
import kr.co.melrelor.eos.util.KeyboardHelper;

/**
 * 선물 요청, 선물하기 페이지
 */
public class CashShopGiftPage extends BaseFragment implements View.OnClickListener {
  
  /**
   * Only 111 and 222 lead to a send, while configureTitle gives every value other than 111 the
   * present title.
   */
  int mode = 111; //111: 선물 요청, 222: 선물하기
  
  /**
   * Package-private so that the result callbacks can put the entered receiver name into their
   * messages.
   */
  EditText receiverEdit;
  private EditText messageEdit;
  private ListView itemList;
  private Button plusButton;
  
  /**
   * Set only by setPresentTarget. It fills the receiver field only when it is non-empty.
   */
  private String prefillName = null;
  /**
   * Sent only with a present request. It stays -1 unless setPresentTarget sets it.
   */
  private long itemId = -1;
  
  /**
   * populate hands this list to the basket adapter, which then keeps that reference.
   */
  private ArrayList items = new ArrayList();
  //선물완료 후 클릴할지 여부
  boolean clearBasket = false;
  
  /**
   * Runs from createView after the views are assigned, so receiverEdit and itemList are available
   * here.
   */
  private void populate() {
    if (null != prefillName && 0 != prefillName.length()) {
      receiverEdit.setText(prefillName);
    }
    
    CashShopBasketAdapter adapter = new CashShopBasketAdapter(this, getActivity(),0, items);
    itemList.setAdapter(adapter);
  }
  
  //선물 보내기 전에 유효성 검사
  private void validateAndSend() {
    // The checks stop at the first failure: a blank receiver after trimming, a banned word in the
    // message, a receiver found in the profile's history, and only after all of these the server
    // check. The banned-word toast depends on the mode, and no toast shows for any other mode.
    if (0 == receiverEdit.getText().toString().trim().length()) {
      Toast.makeText(getActivity(), R.string.mailbox_empty_name, Toast.LENGTH_LONG)
      .show();
    } else if (HtmlFormatter.containsBannedWord(messageEdit.getText().toString(), DataManager.getInstance().getRackList())) {
      if (111 == mode) {
        Toast.makeText(getActivity(), R.string.systemmessage_bannedwordwantgift_message, Toast.LENGTH_LONG).show();
      } else if (222 == mode) {
        Toast.makeText(getActivity(), R.string.systemmessage_bannedwordgift_message, Toast.LENGTH_LONG).show();
      }
    } else if (UserDataManager.getInstance().getProfile().containsHistory(receiverEdit.getText().toString())){
      // The refusal text is formatted with the receiver name exactly as entered.
      String temp = String.format(getActivity().getString(R.string.charaterinfo_cutmode_message), receiverEdit.getText().toString());
      Toast.makeText(getActivity(), temp, Toast.LENGTH_LONG).show();
    } else {
      requestUserCheck(receiverEdit.getText().toString());
    }
  }
  
  //선물 요청 전송
  final void sendGift() {
    CashShopTask task = new CashShopTask(getActivity());
    task.setCallback(new CashShopHoldCallback(this));
    // Receiver, message and the item list go into the gift request. CashShopHoldCallback handles
    // the reply.
    task.execute(new String[] {new GiveItemRequest(receiverEdit.getText().toString(), messageEdit.getText().toString(), items).build()});
  }
  
  //선물하기 전송
  final void sendPresent() {
    CashShopTask task = new CashShopTask(getActivity());
    task.setCallback(new CashShopPresentCallback(this));
    // Unlike the gift request, the present request also carries itemId. CashShopPresentCallback
    // handles the reply.
    task.execute(new String[] {new RouteRequest(receiverEdit.getText().toString(), messageEdit.getText().toString(), itemId, items).build()});
  }
  
  //입력한 이름 유저 체크
  private void requestUserCheck(String userName) {
    // The reply is parsed as a CharacterInfoResponse, and UserCheckCallback decides from its
    // result whether the confirm popup appears.
    PacketTask task = new PacketTask(getActivity(), new CharacterInfoResponse());
    task.setCallback(new UserCheckCallback(this));
    task.execute(new String[] {new StringRequest204(userName).build()});
  }
  
  @Override
  protected ViewGroup createView(LayoutInflater inflater) {
    // The buttons are wired to this fragment's onClick before populate runs, and populate needs
    // receiverEdit and itemList already found.
    ViewGroup ret = (ViewGroup) inflater.inflate(R.layout.f_cashshophope, null);
    ret.findViewById(R.id.cashshopchock_btn_cancel).setOnClickListener(this);
    ret.findViewById(R.id.cashshopchock_btn_send).setOnClickListener(this);
    plusButton = (Button) ret.findViewById(R.id.cashshopchock_btn_plus);
    plusButton.setOnClickListener(this);
    
    receiverEdit = (EditText) ret.findViewById(R.id.cashshopchock_edit_recivername);
    messageEdit = (EditText) ret.findViewById(R.id.cashshopchock_edit_message);
    itemList = (ListView) ret.findViewById(R.id.cashshopchock_listview);
    populate();
    
    return ret;
  }
  
  @Override
  protected TopTitleView configureTitle(TopTitleView title) {
    // Only mode 111 gets the hold title; every other value gets the presenting-page title.
    if (111 == mode) {
      title.setTitleName(R.string.cashshop_holdtitle);
    } else {
      title.setTitleName(R.string.cashshop_title_presentingpage);
    }
    return title;
  }
  
  /**
   * 모드와 아이템 목록 설정
   */
  public void setItems(int mode, ArrayList items) {
    // Same as configure with clearBasket false, so the basket is kept after a successful send.
    configure(mode, items, false);
  }
  
  /**
   * 모드와 아이템 목록 설정
   * @param clearBasket 구매 완료 후 장바구니를 비울지 체크
   */
  public void configure(int mode, ArrayList items, boolean clearBasket) {
    this.mode = mode;
    this.items = items;
    this.clearBasket = clearBasket;
  }
  
  /**
   * 선물하기 대상 설정
   * @param userName 유저명
   * @param clearBasket 구매 완료 후 장바구니를 비울지 체크
   */
  public void setPresentTarget(long itemId, String userName, ArrayList items, boolean clearBasket) {
    // Always switches to present mode, whatever mode was set before.
    this.mode = 222;
    this.itemId = itemId;
    this.prefillName = userName;
    this.items = items;
    this.clearBasket = clearBasket;
  }
  
  @Override
  protected void onDataChanged(Object data) {
    // Only a String is used, and it becomes the receiver name. Data of any other type is ignored.
    if (data instanceof String) {
      receiverEdit.setText((String) data);
    }
  }
  
  @Override
  public void onClick(View view) {
    
    // Both fields drop the keyboard before any button's action runs.
    KeyboardHelper.getInstance(getActivity()).hideKeyboard(receiverEdit);
    KeyboardHelper.getInstance(getActivity()).hideKeyboard(messageEdit);
    
    switch (view.getId()) {
      case R.id.cashshopchock_btn_cancel :
        FragmentNavigator.getInstance().goBack(getActivity());
        break;
      case R.id.cashshopchock_btn_send :
        validateAndSend();
        break;
      case R.id.cashshopchock_btn_plus :
        // Opens CommunityFragment on the back stack under the tag "CommunityFragment", with type
        // -2 passed as given.
        CommunityFragment cf = new CommunityFragment();
        cf.setType(-2);
        FragmentNavigator.getInstance().addFragmentWithTagToBackStack(getActivity(), cf, "CommunityFragment");
        break;
    }
  }
}
