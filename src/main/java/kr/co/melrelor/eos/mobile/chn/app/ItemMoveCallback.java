/*
 * Applies the server's reply to a move request sent by CashShopInvenFragment.moveItem.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.BalanceResponse;
import kr.co.melrelor.eos.mobile.chn.data.CommunityData;
import kr.co.melrelor.eos.mobile.chn.model.ItemStats;

//아이템 이동
class ItemMoveCallback implements ResultCallback {
  
  //해당화면의 adapter를 최신화 해야하므로 전달
   CashShopInvenFragment owner;
  private final ItemStats item;

  ItemMoveCallback(CashShopInvenFragment owner, ItemStats item) {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public void onOpen() {
  }

  @Override
  public void onUpdate(Object update) {
    BalanceResponse response = (BalanceResponse) update;
    // A count of 0 means success. Setting endAt to the current time makes the row show a play date
    // and the Delete button instead of Receive.
    if (0 == response.count ) {
      item.endAt = System.currentTimeMillis();
      // A new adapter is built and set on the list instead of notifying the old one. owner.adapter
      // is replaced as well, so later callbacks and the scroll listener use the new adapter.
      owner.adapter = new CashInvenAdapter(owner, owner.getActivity(),0, CommunityData.getInstance().getItems());
      owner.listView.setAdapter(owner.adapter);
      Toast.makeText(owner.getActivity(), R.string.newcashshop_itemmoveclear_message, Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(owner.getActivity(), R.string.newcashshop_movefail_message, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onError(Object error) {
  }
}
