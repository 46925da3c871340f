/*
 * PacketTask variant that returns null from createProgressDialog instead of a dialog, and keeps
 * the owning activity in a field.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.app.ProgressDialog;
import android.content.Context;

import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.response.BaseMessage;

class NoProgressRequest extends PacketTask {

	final MainActivity owner;

	NoProgressRequest(MainActivity tag, Context ctx, BaseMessage destination) {
		super(ctx, destination);
		this.owner = tag;
	}

	@Override
	protected ProgressDialog createProgressDialog() {
		return null;
	}

}
