/*
 * Collects character info replies for the chat list. Open, update and error each increment the
 * shared onlineCount and pass it, with the number of character names, to checkNext. Successful
 * replies replace any earlier entry with the same name in ackInfos.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import java.util.Iterator;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.CharacterInfoResponse;

class ChatLoadCallback implements ResultCallback {

    final ChatListView chatListView;

    ChatLoadCallback(ChatListView chatListView) {
        this.chatListView = chatListView;
    }

    @Override
    public void onOpen() {
        chatListView.checkNext(++chatListView.onlineCount,
                chatListView.characterNames.size());
    }

    @Override
    public void onUpdate(Object obj) {
        CharacterInfoResponse info = (CharacterInfoResponse) obj;
        if (info.result == 0) {
            Iterator iterator = chatListView.ackInfos.iterator();
            while (iterator.hasNext()) {
                CharacterInfoResponse ite = (CharacterInfoResponse) iterator.next();
                if (ite.name.equals(info.name)) {
                    // The loop breaks right after the removal, so the iterator is not used again
                    // after the list changes, and at most one older entry per name is dropped.
                    chatListView.ackInfos.remove(ite);
                    break;
                }
            }
            chatListView.ackInfos.add(info);
        }
        chatListView.checkNext(++chatListView.onlineCount,
                chatListView.characterNames.size());
    }

    @Override
    public void onError(Object obj) {
        chatListView.checkNext(++chatListView.onlineCount,
                chatListView.characterNames.size());
    }
}
