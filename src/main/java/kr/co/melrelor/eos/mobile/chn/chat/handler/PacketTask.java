/*
 * A general BaseNetworkTask that decodes the reply into a given BaseMessage and reports it. A
 * decoded message goes to the callback's onUpdate, while a decode failure or transport failure
 * calls onOpen. With the cancelable constructor, the progress dialog can be cancelled, which
 * cancels the task through CancelListener.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import android.app.ProgressDialog;
import android.content.Context;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.response.BaseMessage;

import org.json.JSONObject;

public class PacketTask extends BaseNetworkTask {
	private BaseMessage request;
	private boolean cancelable = false;
	private Context context;

	public PacketTask(Context context, BaseMessage request) {
		super(context);
		this.context = context;
		this.request = request;
		setResultCode(request.getCode());
	}

	public PacketTask(Context context, BaseMessage request, boolean cancelable) {
		super(context);
		this.context = context;
		this.request = request;
		this.cancelable = cancelable;
		setResultCode(request.getCode());
	}

	@Override
	protected ProgressDialog createProgressDialog() {

		ProgressDialog dialog;
		if (cancelable) {
			// Arguments are not indeterminate, cancelable, with CancelListener; the dialog in the
			// other branch cannot be cancelled.
			dialog = ProgressDialog.show(context, "", context.getString(R.string.login_connectcontent), false, true, new CancelListener(this));
		} else {
			dialog = ProgressDialog.show(context, "", context.getString(R.string.login_connectcontent));
		}
		return dialog;
	}

	@Override
	protected boolean onSuccess(JSONObject response) {
		if (request.dispatch(response)) {
			if (callback != null) {
				callback.onUpdate(request);
			}
		} else {
			if (callback != null) {
				callback.onOpen();
			}
		}
		return true;
	}

	@Override
	protected boolean onFailure(Exception error, String... errorMessages) {
		if (callback != null) {
			callback.onOpen();
		}
		// False lets the base class show its generic failure toast as well.
		return false;
	}
}
