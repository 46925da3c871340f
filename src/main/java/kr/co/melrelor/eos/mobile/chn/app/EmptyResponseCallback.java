/*
 * Packet listener that ignores any received body and reports head code -1; it keeps a reference to
 * the chat fragment it was made for.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import org.json.JSONObject;

import kr.co.melrelor.eos.mobile.chn.chat.PacketListener;

class EmptyResponseCallback implements PacketListener {

    final ChatFragment chatFragment;

    EmptyResponseCallback(final ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onReceive(JSONObject body) {
    }

    @Override
    public int getHeadCode() {
        return -1;
    }
}
