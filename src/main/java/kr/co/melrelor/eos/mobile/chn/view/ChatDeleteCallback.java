/*
 * Runs when the delete confirmation passes. It removes the partner's chat and the group's chat
 * list from ChatDatabase, then removes the room rows whose content description matches the group
 * id, and reports the condition as met.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import kr.co.melrelor.eos.mobile.chn.chat.handler.ChatDatabase;
import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

class ChatDeleteCallback implements ObjectCondition {

    final ChatListView chatListView;
    private final String name;
    private final int groupId;

    ChatDeleteCallback(ChatListView chatListView, String name, int groupId) {
        this.chatListView = chatListView;
        this.name = name;
        this.groupId = groupId;
    }

    @Override
    public boolean check(Object obj) {
        ChatDatabase.getInstance(chatListView.getContext()).deleteChatWith(name);
        ChatDatabase.getInstance(chatListView.getContext()).deleteChatList(groupId);
        for (int i = 0; i < chatListView.chatRoomLayout.getChildCount(); i++) {
            // Each child's content description must be a decimal group id string, because a
            // non-numeric value makes Integer.valueOf throw NumberFormatException.
            int existContact = Integer.valueOf(
                    (String) chatListView.chatRoomLayout.getChildAt(i).getContentDescription()).intValue();
            if (existContact == groupId) {
                chatListView.chatRoomLayout.removeView(
                        chatListView.chatRoomLayout.getChildAt(i));
            }
        }
        return true;
    }
}
