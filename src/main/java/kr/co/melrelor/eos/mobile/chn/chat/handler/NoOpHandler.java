/*
 * A PacketListener that reports head code -1 and discards every packet it is given, holding the
 * ChatDatabase passed to its constructor.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import kr.co.melrelor.eos.mobile.chn.chat.PacketListener;

import org.json.JSONObject;

class NoOpHandler implements PacketListener {
	final ChatDatabase handler;

	NoOpHandler(ChatDatabase handler) {
		this.handler = handler;
	}

	@Override
	public int getHeadCode() {
		return -1;
	}

	@Override
	public void onReceive(JSONObject aPacket) {
		// nothing
	}
}
