/*
 * Applies the server's reply to a delete request sent by CashShopInvenFragment.deleteItem.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.DeleteItemResponse;
import kr.co.melrelor.eos.mobile.chn.data.CommunityData;
import kr.co.melrelor.eos.mobile.chn.model.ItemStats;

class ItemDeleteCallback implements ResultCallback {
  
   CashShopInvenFragment owner;
  private final ItemStats item;

  ItemDeleteCallback(CashShopInvenFragment owner, ItemStats item) {
    this.owner = owner;
    this.item = item;
  }
  
  @Override
  public void onOpen() {
  }

  @Override
  public void onUpdate(Object update) {
    DeleteItemResponse response = (DeleteItemResponse) update;
    if ( response.result == item.expireAt) {
      //응답 값이 삭제 요청한 아이템의 expireAt과 같으면 성공
      CommunityData.getInstance().getItems().remove(item);
      // Notifying the adapter also makes the owner re-read its page counts through
      // CashInvenAdapter.notifyDataSetChanged.
      owner.adapter.notifyDataSetChanged();
      Toast.makeText(owner.getActivity(), R.string.cashshop_deleteokclear_message, Toast.LENGTH_SHORT).show();
    } else {
      // With any other reply the item stays in the list and a fixed failure text is shown.
      Toast.makeText(owner.getActivity(), "삭제 실패", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onError(Object error) {
  }

}
