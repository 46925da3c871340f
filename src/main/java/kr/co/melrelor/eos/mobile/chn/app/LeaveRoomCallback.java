/*
 * Packet listener sent along with the group-leave request. It ignores the reply body, returns head
 * code -1 and holds the confirm listener that sent the request.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import org.json.JSONObject;

import kr.co.melrelor.eos.mobile.chn.chat.PacketListener;

class LeaveRoomCallback implements PacketListener {

    final RoomDeleteConfirmListener confirmListener;

    LeaveRoomCallback(final RoomDeleteConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onReceive(JSONObject body) {
    }

    @Override
    public int getHeadCode() {
        return -1;
    }
}
