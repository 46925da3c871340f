/*
 * Runnable that sends one ChatCallback request: when run, it builds the request and passes it to
 * the shared SocketClient with a RequestTaskCallback that keeps this task, and through it the
 * receiver.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import kr.co.melrelor.eos.mobile.chn.chat.SocketClient;
import kr.co.melrelor.eos.mobile.chn.chat.request.ChatCallback;

/**
 * Chat Request Task
 * @brief RequestTask
 */
class RequestTask implements Runnable {
	final ChatDatabase receiver;
	private final ChatCallback request;
	
	RequestTask(ChatDatabase receiver, ChatCallback request) {
		this.receiver = receiver;
		this.request = request;
	}
	
	@Override
	public void run() {
		SocketClient client = SocketClient.getInstance();
		client.send(request.build(), new RequestTaskCallback(this));
	}
}
