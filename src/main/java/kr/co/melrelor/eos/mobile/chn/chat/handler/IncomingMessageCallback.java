/*
 * Packet listener that keeps the IncomingMessageTask which creates it and is passed to
 * SocketClient.send with the group invite request; it reports head code -1.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import kr.co.melrelor.eos.mobile.chn.chat.PacketListener;

import org.json.JSONObject;

/**
 * Incoming Message Callback Class
 * @brief IncomingMessageCallback
 */
class IncomingMessageCallback implements PacketListener {
	final IncomingMessageTask task;
	
	IncomingMessageCallback(IncomingMessageTask task) {
		this.task = task;
	}
	
	@Override
	public int getHeadCode() {
		return -1;
	}
	
	@Override
	public void onReceive(JSONObject object) {
	}
	
}
