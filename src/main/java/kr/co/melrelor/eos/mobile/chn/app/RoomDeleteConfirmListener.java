/*
 * Carries out a confirmed room deletion for the chat fragment, reached through the click listener.
 * One-to-one rooms (mode 11) drop the local messages with the partner and the group chat entry for
 * targetId. Group rooms (mode 12) drop the message list and the group entry, and also send a
 * group-leave request through SocketClient. In every mode the activity then goes back.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;
import kr.co.melrelor.eos.mobile.chn.chat.SocketClient;
import kr.co.melrelor.eos.mobile.chn.chat.handler.ChatDatabase;
import kr.co.melrelor.eos.mobile.chn.chat.request.GroupLeaveRequest;

class RoomDeleteConfirmListener implements ObjectCondition {

    final RoomDeleteClickListener roomDeleteListener;

    RoomDeleteConfirmListener(final RoomDeleteClickListener roomDeleteListener) {
        this.roomDeleteListener = roomDeleteListener;
    }

    @Override
    public boolean check(Object obj) {
        if (roomDeleteListener.chatFragment.chatMode == 11) {
            ChatDatabase.getInstance(roomDeleteListener.chatFragment.getActivity()).deleteChatWith(roomDeleteListener.chatFragment.chatPartnerName);
            ChatDatabase.getInstance(roomDeleteListener.chatFragment.getActivity()).removeGroupChat(roomDeleteListener.chatFragment.targetId);
        } else if (roomDeleteListener.chatFragment.chatMode == 12) {
            ChatDatabase.getInstance(roomDeleteListener.chatFragment.getActivity()).deleteChatList(roomDeleteListener.chatFragment.targetId);
            ChatDatabase.getInstance(roomDeleteListener.chatFragment.getActivity()).removeGroupChat(roomDeleteListener.chatFragment.targetId);
            SocketClient.getInstance().send(new GroupLeaveRequest(roomDeleteListener.chatFragment.targetId).build(),
                    new LeaveRoomCallback(this));
        }
        // Runs for every mode, including mode 10, where nothing is deleted.
        roomDeleteListener.chatFragment.getActivity().onBackPressed();

        return true;
    }
}
