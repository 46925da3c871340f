package kr.co.melrelor.eos.mobile.chn.app;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ItemStats;
import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

 class MoveConfirmListener implements ObjectCondition {
  ReceiveClickListener owner;
  private final ItemStats item;

  MoveConfirmListener(ReceiveClickListener owner, ItemStats item) {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public boolean check(Object target) {
    // Bag space is checked on the device first. When the bags are full, only a toast shows and no
    // request is sent.
    if (UserDataManager.getInstance().getProfile().shopList.containsItem(item)) {
      // The chain goes listener, then adapter, then fragment, which sends the move.
      owner.owner.owner.moveItem(item);
    } else {
      Toast.makeText(owner.owner.owner.getActivity(), R.string.newcashshop_basketend_message, Toast.LENGTH_SHORT).show();
    }
    
    return true;
  }
}
