/*
 * Loads older chat messages when the user scrolls to the top of the list. onScrollStateChanged
 * stores the latest scroll state in chatFragment.lastMsgCount. onScroll loads only while that
 * state is non-zero (touch scroll or fling), the top row is visible and the list holds at least
 * ChatDatabase's page offset rows. Loaded rows go in front of the current ones, and a posted task
 * then restores the view near where the user was.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.widget.AbsListView;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.response.UserInfoResponse;
import kr.co.melrelor.eos.mobile.chn.chat.handler.ChatDatabase;
import kr.co.melrelor.eos.util.Logger;

/**
 * 과거 채팅 내역을 조회하기 위한 스크롤 임펄스 추적
 */
class ChatScrollListener implements AbsListView.OnScrollListener {

    final ChatFragment chatFragment;

    ChatScrollListener(final ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Logger.warn(this, "[ChattingFragment] now Scrolling.. firstVisibleItem : " + firstVisibleItem + " " + totalItemCount);

        if (0 == firstVisibleItem && totalItemCount >= ChatDatabase.getInstance(chatFragment.getActivity()).getPageOffset()
                && chatFragment.lastMsgCount > 0) {
            chatFragment.chatList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);

            ArrayList<UserInfoResponse> tempChatItems = new ArrayList<>();
            // The current row count becomes the new page offset before the query.
            ChatDatabase.getInstance(chatFragment.getActivity()).setPageOffset(totalItemCount);

            if (chatFragment.chatMode == 11) {
                tempChatItems = ChatDatabase.getInstance(chatFragment.getActivity()).loadMessagesWith(2,
                        chatFragment.chatPartnerName);
            } else if (chatFragment.chatMode == 12) {
                tempChatItems = ChatDatabase.getInstance(chatFragment.getActivity()).loadGroupMessages(chatFragment.targetId);
            }
            // Modes other than 11 and 12 leave tempChatItems as the empty list, so updateItems
            // keeps the same rows and prev is 0.
            if (null != tempChatItems) {
                int prev = tempChatItems.size();
                tempChatItems.addAll(chatFragment.chatItems);

                ChatListAdapter adapter = (ChatListAdapter) chatFragment.chatList.getAdapter();
                adapter.updateItems(tempChatItems);

                // prev is the number of older rows added. Posting defers the selection until this
                // callback returns, so it applies to the refreshed list.
                chatFragment.chatList.post(new ScrollToPositionTask(this, prev));
            }
            chatFragment.lastMsgCount = 0;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Logger.warn(this, "[ChattingFragment] scrollState : " + scrollState);

        chatFragment.lastMsgCount = scrollState;
    }
}
