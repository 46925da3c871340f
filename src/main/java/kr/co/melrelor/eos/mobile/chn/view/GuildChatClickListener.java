/*
 * Opens the guild chat. It takes the messages ChatDatabase returns for type 4, logs how many there
 * are and shows them in a new ChatFragment that replaces the current one.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.view.View;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.app.ChatFragment;
import kr.co.melrelor.eos.mobile.chn.chat.handler.ChatDatabase;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.util.Logger;

class GuildChatClickListener implements View.OnClickListener {

    final ChatListView chatListView;

    GuildChatClickListener(ChatListView chatListView) {
        this.chatListView = chatListView;
    }

    @Override
    public void onClick(View v) {
        ChatFragment fragment = new ChatFragment();
        // messages of the guild chat type
        ArrayList arr = ChatDatabase.getInstance(
                chatListView.getContext()).loadMessagesByType(
                new int[]{4});
        Logger.warn(this, new StringBuilder().append("[setguildchat] size of list : ")
                .append(arr.size()).toString());
        // Passes an empty name array, while the whisper and chat room paths each pass a single
        // name.
        fragment.setChatList(arr, new String[0]);
        FragmentNavigator.getInstance().replaceFragment(chatListView.getContext(),
                fragment);
    }
}
