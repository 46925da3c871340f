/*
 * Opens a chat room from the chat list. It looks up the cached reply for the room's first talker
 * to find the online state. For a one-to-one room, if that talker is in the profile's history, it
 * shows the cut-check dialog instead of opening the room. Otherwise it builds a ChatFragment with
 * the group's messages, reloaded from ChatDatabase when paging is on, names the last talker as the
 * target, and replaces the current fragment with it.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.melrelor.eos.mobile.chn.app.ChatFragment;
import kr.co.melrelor.eos.mobile.chn.chat.handler.ChatDatabase;
import kr.co.melrelor.eos.mobile.chn.response.CharacterInfoResponse;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.util.Logger;

class ChatroomClickListener implements View.OnClickListener {

    final ChatListView chatListView;
    private final int groupId;
    private final boolean isGroupChat;
    private final ArrayList participants;

    ChatroomClickListener(ChatListView chatListView, int groupId,
                          boolean isGroupChat, ArrayList participants) {
        this.chatListView = chatListView;
        this.groupId = groupId;
        this.isGroupChat = isGroupChat;
        this.participants = participants;
    }

    @Override
    public void onClick(View view) {
        ChatFragment fragment = new ChatFragment();
        CharacterInfoResponse info = null;
        // Matches ackInfos against the first talker ChatDatabase lists for the group; info stays
        // null when no reply for that name was kept.
        Iterator iterator = chatListView.ackInfos.iterator();
        while (iterator.hasNext()) {
            CharacterInfoResponse ite = (CharacterInfoResponse) iterator.next();
            if (ite.name.equals(ChatDatabase.getInstance(
                    chatListView.getContext()).getTalkers(groupId).get(0))) {
                info = ite;
                break;
            }
        }
        ArrayList messages = (ArrayList) chatListView.groupMembers.get(groupId);
        // A missing groupMembers entry becomes an empty list, so with paging off setChatList gets
        // an empty list rather than null.
        messages = messages == null ? new ArrayList() : messages;
        // A missing reply counts the same as onlineState 1, and the whisper branch passes the
        // negation to setMode.
        boolean online = info == null || info.onlineState == 1;
        Logger.warn(this, new StringBuilder().append("[setChatroomList] info : ")
                .append(online).toString());
        Logger.warn(this, new StringBuilder().append("[setChatroomList] fChatacterlist.size : ")
                .append(chatListView.ackInfos.size()).toString());
        // Records whether the talker was found in the history; a match shows the dialog and skips
        // opening the fragment.
        boolean temp = false;
        if (!isGroupChat) {
            Iterator blockIterator = UserDataManager.getInstance().getProfile().history.iterator();
            while (blockIterator.hasNext()) {
                String str = (String) blockIterator.next();
                if (str.equals(ChatDatabase.getInstance(
                        chatListView.getContext()).getTalkers(groupId).get(0))) {
                    chatListView.showCutCheckDialog(str, groupId);
                    temp = true;
                }
            }
            Logger.warn(this, new StringBuilder().append("I'm Whisper!!").toString());
            // setMode still runs on a history match, but the fragment is then never shown because
            // temp is true.
            fragment.setMode(11, !online);
        } else {
            Logger.warn(this, new StringBuilder().append("I'm Groupchat!!").toString());
            fragment.setMode(12, true);
        }
        if (!temp) {
            fragment.setTargetId(groupId);
            int nParticipant = ChatDatabase.getInstance(
                    chatListView.getContext()).getTalkers(groupId).size();
            Logger.warn(this, new StringBuilder().append("[onclickListener] groupid : ")
                    .append(groupId).append(" nParticipant = ").append(nParticipant).toString());
            // With paging on, the page offset is reset to 0. The cached list is then replaced by
            // the whisper messages with the first participant for a one-to-one room, or by the
            // group's messages for a group room.
            if (ChatDatabase.pagingEnabled) {
                ChatDatabase.getInstance(chatListView.getContext()).setPageOffset(0);
                if (!ChatDatabase.getInstance(chatListView.getContext()).isGroupChat(groupId)) {
                    messages = ChatDatabase.getInstance(chatListView.getContext()).loadMessagesWith(2,
                            (String) participants.get(0));
                    Logger.warn(this, new StringBuilder().append("[chatManager] get list of whisper.. ")
                            .append(messages.size()).toString());
                } else {
                    messages = ChatDatabase.getInstance(chatListView.getContext()).loadGroupMessages(groupId);
                }
            }
            // The target name is the last talker, at index nParticipant - 1; for example, with
            // talkers [A, B] it is B.
            fragment.setChatList(messages, new String[]{
                    (String) ChatDatabase.getInstance(
                            chatListView.getContext()).getTalkers(groupId).get(nParticipant - 1)
            });
            FragmentNavigator.getInstance().replaceFragment(chatListView.getContext(),
                    fragment);
        }
    }
}
