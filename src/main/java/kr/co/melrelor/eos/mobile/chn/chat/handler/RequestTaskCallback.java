/*
 * Packet listener that RequestTask gives to SocketClient.send; it keeps that task and reports head
 * code -1.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import kr.co.melrelor.eos.mobile.chn.chat.PacketListener;

import org.json.JSONObject;

class RequestTaskCallback implements PacketListener {
	final RequestTask task;
	
	RequestTaskCallback(RequestTask task) {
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
