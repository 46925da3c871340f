/*
 * Handles a successful present reply for CashShopGiftPage. It empties the basket if the page asked
 * for that, then shows a done popup that names the receiver. PresentConfirmListener handles the
 * popup's confirm. Open and error events do nothing.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.data.CommunityData;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.popup.MessagePopup;

class CashShopPresentCallback implements ResultCallback {
  CashShopGiftPage owner;

  CashShopPresentCallback(CashShopGiftPage hostFragment) {
    this.owner = hostFragment;
  }

  @Override
  public void onOpen() {
  }

  @Override
  public void onUpdate(Object update) {
    // 장바구니 비우기
    if (owner.clearBasket) {
      UserDataManager.getInstance().getProfile().getBasket().clear();
      // setData(1) runs only together with clearing the basket.
      owner.setData(1);
    }
    // The storage is marked for reload and cached community items are reset on every success,
    // whatever clearBasket is.
    UserDataManager.getInstance().getProfile().purchaseList.addCount(0);
    CommunityData.getInstance().resetItems();
    
    // The message is formatted with the text currently in the receiver field.
    String msg = String.format(owner.getString(R.string.cashshop_itempresent_user), owner.receiverEdit.getText().toString());
    MessagePopup m = new MessagePopup(owner.getActivity());
    m.setDoneListener(new PresentConfirmListener(this));
    // hideButton is chained before show; navigation waits for the done listener.
    m.setMessage(R.string.cashshop_itempresent, msg).hideButton().show();

  }

  @Override
  public void onError(Object error) {
  }

}
