/*
 * A PacketTask with no progress dialog of its own, because returning null makes the base class
 * skip dialog handling; GameLoader uses it for the server-info step.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import android.app.ProgressDialog;
import android.content.Context;

import kr.co.melrelor.eos.mobile.chn.response.BaseMessage;

class ServerInfoTask extends PacketTask {
	final GameLoader owner;

	ServerInfoTask(GameLoader gameLoader, Context context, BaseMessage request) {
		super(context, request);
		owner = gameLoader;
	}

	@Override
	protected ProgressDialog createProgressDialog() {
		return null;
	}
}
