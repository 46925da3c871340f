/*
 * Shows a MessagePopup asking whether to delete the current chat room. The popup's done listener
 * is a RoomDeleteConfirmListener, which reaches the fragment back through this object's
 * chatFragment field; the deletion itself runs in that listener.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.popup.MessagePopup;

/**
 * 채팅방 삭제 확인 팝업 표시
 */
class RoomDeleteClickListener implements View.OnClickListener {

    final ChatFragment chatFragment;

    RoomDeleteClickListener(final ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onClick(View v) {
        MessagePopup popup = new MessagePopup(chatFragment.getActivity());
        popup.setDoneListener(new RoomDeleteConfirmListener(this));
        popup.setMessage(chatFragment.getString(R.string.communityinfo_roomdelete_message_title),
                String.format(chatFragment.getString(R.string.communityinfo_roomdelete_message))).show();
    }
}
