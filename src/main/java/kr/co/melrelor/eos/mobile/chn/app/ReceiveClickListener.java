/*
 * Starts moving one storage item. On click it fetches the item at the bound position and shows a
 * confirm popup. The popup's done handler, MoveConfirmListener, checks bag space and then calls
 * moveItem on the storage fragment.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.model.ItemStats;
import kr.co.melrelor.eos.mobile.chn.popup.MessagePopup;

// 받기 버튼 클릭 리스너
class ReceiveClickListener implements View.OnClickListener {
  CashInvenAdapter owner;
  private final int position;

  ReceiveClickListener(CashInvenAdapter owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    // The item is read when the button is clicked, so it is whatever the adapter holds at this
    // position at that moment.
    ItemStats item = (ItemStats) owner.getItem(position);
    MessagePopup m = new MessagePopup(owner.owner.getActivity());
    // 아이템이동 팝업
    m.setDoneListener(new MoveConfirmListener(this, item));
    m.setMessage(R.string.newcashshop_itemmove_title, R.string.newcashshop_itemmove_message)
    .show();
  }
  
}
