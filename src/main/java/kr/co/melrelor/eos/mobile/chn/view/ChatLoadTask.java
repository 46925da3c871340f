/*
 * A PacketTask kept together with its ChatListView; it overrides createProgressDialog to return
 * null, so it supplies no progress dialog.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.app.ProgressDialog;
import android.content.Context;

import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.response.BaseMessage;

class ChatLoadTask extends PacketTask {

    final ChatListView chatListView;

    ChatLoadTask(ChatListView chatListView, Context context, BaseMessage msg) {
        super(context, msg);
        this.chatListView = chatListView;
    }

    @Override
    protected ProgressDialog createProgressDialog() {
        return null;
    }
}
