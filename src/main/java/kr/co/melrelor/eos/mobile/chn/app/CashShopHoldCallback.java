/*
 * Handles a successful gift-request reply for CashShopGiftPage. It empties the basket if the page
 * asked for that, and then shows a done popup that names the receiver. Confirming the popup
 * returns to the cash shop through HoldConfirmListener. Open and error events do nothing.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.popup.MessagePopup;

class CashShopHoldCallback implements ResultCallback {
  CashShopGiftPage owner;
  
  CashShopHoldCallback(CashShopGiftPage hostFragment) {
    this.owner = hostFragment;
  }

  @Override
  public void onOpen() {
  }

  @Override
  public void onUpdate(Object update) {
    // The basket is cleared and setData(1) runs only when the page was configured with clearBasket
    // true.
    if (owner.clearBasket) {
      UserDataManager.getInstance().getProfile().getBasket().clear();
      owner.setData(1);
    }
    
    String msg = String.format(owner.getString(R.string.cashshop_holdok_message), owner.receiverEdit.getText().toString());
    MessagePopup m = new MessagePopup(owner.getActivity());
    m.setDoneListener(new HoldConfirmListener(this));
    // The popup's done listener performs the navigation after the user confirms.
    m.setMessage(R.string.cashshop_itemhold, msg).hideButton().show();
  }

  @Override
  public void onError(Object error) {
  }

}
