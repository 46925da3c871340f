/*
 * Turns the text typed in the chat box into a sent message when the keyboard's done action fires.
 * It builds a UserInfoResponse whose code, title and grade depend on chatFragment.chatMode. It
 * stores the message through ChatDatabase.saveSentMessage with a matching ChatCallback, then
 * scrolls the chat list to its end and clears the input. State is shared through the fragment's
 * fields chatMode, chatPartnerName, targetId, chatItems, chatList and chatAdapter.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.data.DataManager;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.response.UserInfoResponse;
import kr.co.melrelor.eos.mobile.chn.chat.handler.ChatDatabase;
import kr.co.melrelor.eos.mobile.chn.chat.request.ChatCallback;
import kr.co.melrelor.eos.util.HtmlFormatter;
import kr.co.melrelor.eos.util.Logger;

/**
 * 채팅 내용을 입력하고 전송하는 액션 처리
 */
class ChatInputActionListener implements TextView.OnEditorActionListener {

    final ChatFragment chatFragment;

    ChatInputActionListener(final ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions pass through untouched. For the done action the box is cleared even
        // when it was already empty.
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            // Empty input sends nothing.
            if (0 != v.getText().length()) {
                // With the chat filter on, forbidden words in the text are masked by HtmlFormatter;
                // otherwise the raw text is stored.
                String content = chatFragment.chatHelper.isChatFilter() ? HtmlFormatter.format(v.getText().toString(), DataManager.getInstance().getRackList()) :
                        v.getText().toString();

                // 채팅 모드(10, 11, 12)별로 메시지를 구성하여 저장/전송
                if (chatFragment.chatMode == 10) {
                    // Mode 10 sends with code 4 and grade 1, using the user's own shop name as
                    // both name and title. Its callback gets an empty partner and -1 as the last
                    // argument.
                    final UserInfoResponse receiveMsg = new UserInfoResponse();
                    receiveMsg.code = 4;
                    receiveMsg.content = content;
                    receiveMsg.name = UserDataManager.getInstance().getProfile().shopName;
                    receiveMsg.title = UserDataManager.getInstance().getProfile().shopName;
                    receiveMsg.grade = 1;

                    ChatDatabase.getInstance(chatFragment.getActivity()).saveSentMessage(
                            new ChatCallback(receiveMsg.code, "", receiveMsg.content, -1),
                            receiveMsg);
                } else if (chatFragment.chatMode == 11) {
                    final UserInfoResponse receiveMsg = new UserInfoResponse();
                    receiveMsg.code = 2;
                    receiveMsg.content = content;
                    receiveMsg.name = UserDataManager.getInstance().getProfile().shopName;
                    receiveMsg.title = chatFragment.chatPartnerName;
                    // In mode 11 the grade field carries the group id that ChatDatabase finds for
                    // targetId and the partner name.
                    receiveMsg.grade = ChatDatabase.getInstance(chatFragment.getActivity()).findGroupIdFor(chatFragment.targetId, chatFragment.chatPartnerName);

                    ChatDatabase.getInstance(chatFragment.getActivity()).saveSentMessage(
                            new ChatCallback(receiveMsg.code, chatFragment.chatPartnerName, receiveMsg.content, -1),
                            receiveMsg);
                    // Only this branch appends the new message to chatItems here. Modes 10 and 12
                    // only save it.
                    chatFragment.chatItems.add(receiveMsg);

                } else if (chatFragment.chatMode == 12) {
                    final UserInfoResponse receiveMsg = new UserInfoResponse();
                    receiveMsg.code = 11;
                    receiveMsg.content = content;
                    receiveMsg.name = UserDataManager.getInstance().getProfile().shopName;
                    receiveMsg.title = chatFragment.chatPartnerName;
                    // Mode 12 passes targetId both as the grade and as the callback's last
                    // argument, where modes 10 and 11 pass -1.
                    receiveMsg.grade = chatFragment.targetId;

                    ChatDatabase.getInstance(chatFragment.getActivity()).saveSentMessage(
                            new ChatCallback(receiveMsg.code, chatFragment.chatPartnerName, receiveMsg.content, chatFragment.targetId),
                            receiveMsg);
                }
                Logger.warn(this, "is here? 5");

                // Selects the last adapter row so the newest message is in view.
                chatFragment.chatList.setSelection(chatFragment.chatAdapter.getCount() - 1);
            }
            v.setText("");
        }
        // Returning false reports the action as not consumed, so the editor's default handling for
        // done still runs.
        return false;
    }
}
