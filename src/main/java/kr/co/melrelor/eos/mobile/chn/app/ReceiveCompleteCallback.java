/*
 * Packet listener for a chat fragment whose onReceive writes one fixed warning log line and
 * ignores the body. Its getHeadCode returns -1, like the other callbacks here.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import org.json.JSONObject;

import kr.co.melrelor.eos.mobile.chn.chat.PacketListener;
import kr.co.melrelor.eos.util.Logger;

/**
 * 수신 완료 시 로그만 남기는 콜백
 */
class ReceiveCompleteCallback implements PacketListener {

    final ChatFragment chatFragment;

    ReceiveCompleteCallback(final ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onReceive(JSONObject body) {
        Logger.warn(this, " receive complete ");

    }

    @Override
    public int getHeadCode() {
        return -1;
    }
}
