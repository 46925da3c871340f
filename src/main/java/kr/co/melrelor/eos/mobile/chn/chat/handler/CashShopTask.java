/*
 * Sends a cash-shop request and routes the decoded CommonMessage by its value: 0 and 1 go to the
 * callback's onUpdate, and any other value shows a matching error toast and goes to onError.
 * Transport failures call the callback's onOpen and leave the base class's generic failure toast
 * on screen.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.response.CommonMessage;

import org.json.JSONObject;

public class CashShopTask extends BaseNetworkTask {
	private CommonMessage request;

	private Context context;

	public CashShopTask(Context context) {
		super(context);
		this.context = context;
		request = new CommonMessage();
		// Registers the message's code as this listener's head code.
		setResultCode(request.getCode());
	}

	@Override
	protected ProgressDialog createProgressDialog() {
		return ProgressDialog.show(context, "", context.getString(R.string.login_connectcontent));
	}

	@Override
	protected boolean onSuccess(JSONObject response) {
		// If dispatch rejects the packet, no callback runs at all.
		if (request.dispatch(response)) {
			switch (request.value) {
			case 0:
				if (callback != null) {
					callback.onUpdate(request);
				}
				break;
			case 1:
				if (callback != null) {
					callback.onUpdate(request);
				}
				break;
			default:
				// Both the toast and onError need a callback; with none set, an error value passes
				// silently.
				if (callback != null) {
					showErrorToast(request.value);
					callback.onError(request);
				}
				break;
			}
		}
		// Always true, so the base class never adds its generic success toast.
		return true;
	}

	@Override
	protected boolean onFailure(Exception error, String... errorMessages) {
		if (callback != null) {
			callback.onOpen();
		}
		// False lets the base class show its generic failure toast after onOpen.
		return false;
	}

	/**
	 * Display a toast notification for the corresponding error code.
	 * 
	 * @param resultCode
	 *            the error number
	 * 
	 */
	private void showErrorToast(int resultCode) {

		// Each listed code picks a fixed string resource, and several codes share the unknown-gift
		// message. Any unlisted value that reaches here, including positive ones other than 0 and
		// 1, gets the default message.
		switch (resultCode) {

		case -1004:
			Toast.makeText(context, R.string.cashshop_cashsshortage_message, Toast.LENGTH_LONG).show();
			break;
		case -12001:
			Toast.makeText(context, R.string.cashshop_itemcountover_message, Toast.LENGTH_LONG).show();
			break;
		case -11003:
			Toast.makeText(context, R.string.cashshop_itemcountend_message, Toast.LENGTH_LONG).show();
			break;
		case -11002:
			Toast.makeText(context, R.string.cashshop_dateend_message, Toast.LENGTH_LONG).show();
			break;
		case -11001:
			Toast.makeText(context, R.string.cashshop_nodisplayitem_message, Toast.LENGTH_LONG).show();
			break;
		case -10007:
			Toast.makeText(context, R.string.cashshop_metomehold_message, Toast.LENGTH_LONG).show();
			break;
		case -10006:
			Toast.makeText(context, R.string.cashshop_metomegift_message, Toast.LENGTH_LONG).show();
			break;
		case -10005:
			Toast.makeText(context, R.string.cashshop_unknowgiftitem_message, Toast.LENGTH_LONG).show();
			break;
		case -10004:
			Toast.makeText(context, R.string.cashshop_cashbuyblock, Toast.LENGTH_LONG).show();
			break;
		case -10003:
			Toast.makeText(context, R.string.cashshop_souljamuseshortage_message, Toast.LENGTH_LONG).show();
			break;
		case -10002:
			Toast.makeText(context, R.string.cashshop_unknowgiftitem_message, Toast.LENGTH_LONG).show();
			break;
		case -10001:
			Toast.makeText(context, R.string.cashshop_unknowgiftitem_message, Toast.LENGTH_LONG).show();
			break;
		case -507:
			Toast.makeText(context, R.string.cashshop_unknowusers_message, Toast.LENGTH_LONG).show();
			break;
		case -506:
			Toast.makeText(context, R.string.cashshop_checkokitem_message, Toast.LENGTH_LONG).show();
			break;
		case -505:
			Toast.makeText(context, R.string.cashshop_nogivemegift_message, Toast.LENGTH_LONG).show();
			break;
		case -504:
			Toast.makeText(context, R.string.cashshop_unknowgiftitem_message, Toast.LENGTH_LONG).show();
			break;
		default:
			Toast.makeText(context, R.string.cashshop_servererror_message, Toast.LENGTH_LONG).show();
			break;
		}

	}
}
