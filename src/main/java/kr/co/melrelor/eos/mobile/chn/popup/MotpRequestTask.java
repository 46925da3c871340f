/*
 * Runs the OTP network request. Its reply is read into an EventMessage whose code is registered as
 * the expected result code. onSuccess sends a reply that dispatches and is enabled to onUpdate; a
 * reply that dispatches but is not enabled goes to onError; a reply that fails to dispatch goes to
 * onOpen. Both of the last two also disconnect the socket.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import android.app.ProgressDialog;
import android.content.Context;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.SocketClient;
import kr.co.melrelor.eos.mobile.chn.chat.handler.BaseNetworkTask;
import kr.co.melrelor.eos.mobile.chn.response.BaseMessage;
import kr.co.melrelor.eos.mobile.chn.response.EventMessage;

import org.json.JSONObject;

//OTP 비번 리퀘스트
public class MotpRequestTask extends BaseNetworkTask {
	final MotpPopup popup;
	private BaseMessage request;

	private Context context;

	public MotpRequestTask(MotpPopup popup, Context contexts) {
		super(contexts);
		this.popup = popup;
		this.context = contexts;
		request = new EventMessage();
		// The head code is set in the constructor, before MotpPopup calls setCallback.
		setResultCode(request.getCode());
	}

	@Override
	protected boolean onFailure(Exception e, String... reqDatas) {
		// A network failure is reported through onOpen, the same path as an unreadable reply.
		if(callback != null)
			callback.onOpen();
		
		return false;
	}

	@Override
	protected ProgressDialog createProgressDialog() {
		// Progress dialog with an empty title and the connecting text.
		return ProgressDialog.show(context, "", context.getString(R.string.login_connectcontent));
	}

	@Override
	protected boolean onSuccess(JSONObject response) {
		// A null response ends the task without any callback.
		if(response == null)
			return true;

		EventMessage eventMsg = (EventMessage)request;
		if(eventMsg.dispatch(response)){
			if(eventMsg.enabled){
				if(callback != null)
					callback.onUpdate(eventMsg);
			}else{
				if(callback != null)
					callback.onError(eventMsg);
				SocketClient.getInstance().disconnect();
			}
		}else{
			if(callback != null)
				callback.onOpen();
			SocketClient.getInstance().disconnect();
		}
		return true;
	}

	/**
	 * Sets the base task's succeeded flag to true and its connecting flag to false.
	 */
	public void cancel() {
		this.succeeded = true;
		this.connecting = false;
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Also disconnects the shared socket when the task is cancelled.
		SocketClient.getInstance().disconnect();
	}
}
