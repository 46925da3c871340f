/*
 * Opens a whisper with a named character from the chat list. A name found in the profile's history
 * only gets a toast built from charaterinfo_cutmode_message. Otherwise the partner's messages come
 * from the cached groupMembers list or, with paging on, from ChatDatabase. The partner's group id
 * is then looked up and registered as a whisper chat, and a ChatFragment in mode 11 for that group
 * replaces the current fragment.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.app.ChatFragment;
import kr.co.melrelor.eos.mobile.chn.chat.handler.ChatDatabase;
import kr.co.melrelor.eos.mobile.chn.response.CharacterInfoResponse;
import kr.co.melrelor.eos.mobile.chn.response.UserInfoResponse;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

class WhisperClickListener implements View.OnClickListener {

    final ChatListView chatListView;
    private final String name;

    WhisperClickListener(ChatListView chatListView, String name) {
        this.chatListView = chatListView;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        ChatFragment fragment = new ChatFragment();
        CharacterInfoResponse info = null;
        // The cached ackInfos reply for this name gives the online state; when there is none, info
        // stays null.
        Iterator iterator = chatListView.ackInfos.iterator();
        while (iterator.hasNext()) {
            CharacterInfoResponse ite = (CharacterInfoResponse) iterator.next();
            if (ite.name.equals(name)) {
                info = ite;
                break;
            }
        }
        if (UserDataManager.getInstance().getProfile().containsHistory(name)) {
            String msg = String.format(
                    chatListView.getContext().getString(R.string.charaterinfo_cutmode_message),
                    new Object[]{name});
            Toast.makeText(chatListView.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            // The cached list is looked up with the group id found under whisperGroupId, while the
            // fragment's id below is found under 0.
            ArrayList arr = (ArrayList) chatListView.groupMembers.get(
                    ChatDatabase.getInstance(chatListView.getContext()).findGroupIdFor(
                            chatListView.whisperGroupId, name));
            // A missing reply counts the same as onlineState 1, and the mode flag passed to the
            // fragment is the negation, so it is true only for a known reply with another state.
            boolean noOnCharacter = info == null || info.onlineState == 1;
            ChatDatabase.getInstance(chatListView.getContext()).setPageOffset(0);
            if (ChatDatabase.pagingEnabled) {
                arr = ChatDatabase.getInstance(chatListView.getContext()).loadMessagesWith(2, this.name);
            }
            // When this holds, a notice naming the partner, with communityinfo_chatoffline and code 5,
            // is appended to a copy of arr, so the groupMembers list does not keep it.
            if (noOnCharacter) {
                arr = arr == null ? new ArrayList() : new ArrayList(arr);
                UserInfoResponse msg2 = new UserInfoResponse();
                msg2.name = name;
                msg2.content = chatListView.getContext().getString(R.string.communityinfo_chatoffline);
                msg2.code = 5;
                arr.add(msg2);
            }
            int groupId = ChatDatabase.getInstance(chatListView.getContext()).findGroupIdFor(0, name);
            fragment.setMode(11, !noOnCharacter);
            // The group is registered as a whisper chat with this name before the fragment
            // receives the group id and is shown.
            ChatDatabase.getInstance(chatListView.getContext()).addWhisperChat(groupId, this.name);
            fragment.setTargetId(groupId);
            fragment.setChatList(arr, new String[]{name});
            FragmentNavigator.getInstance().replaceFragment(chatListView.getContext(),
                    fragment);
        }
    }
}
