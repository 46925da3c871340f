/*
 * Asks for confirmation before deleting one storage row. On click it looks up the item at the
 * bound position and shows a popup whose confirm goes to ConfirmCallback.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.model.ItemStats;
import kr.co.melrelor.eos.mobile.chn.popup.MessagePopup;

//삭제 버튼 클릭 리스너
class DeleteClickListener implements View.OnClickListener {
 CashInvenAdapter owner;
  private final int position;

  DeleteClickListener(CashInvenAdapter owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    // The item is fetched when the button is clicked, so it is whatever the adapter holds at this
    // position at that moment.
    ItemStats item = (ItemStats) owner.getItem(position);
    MessagePopup m = new MessagePopup(owner.owner.getActivity());
    m.setDoneListener(new ConfirmCallback(this, item));
    m.setMessage(R.string.cashshop_deleteok, R.string.cashshop_deleteok_message).show();
    
  }
}
