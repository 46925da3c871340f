/*
 * Packet task whose progress dialog is shown by the fragment. createProgressDialog stores the
 * shown dialog in the fragment's progressDialog field and returns null.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.app.ProgressDialog;
import android.content.Context;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.response.BaseMessage;

class LoginProgressTask extends PacketTask {
	final ProSkillMakeItemFragment owner;

	LoginProgressTask(ProSkillMakeItemFragment owner, Context context, BaseMessage message) {
		super(context, message);
		this.owner = owner;
	}

	@Override
	protected ProgressDialog createProgressDialog() {
		owner.progressDialog = ProgressDialog.show(this.owner.getActivity(), "", this.owner.getString(R.string.login_connectcontent));
		return null;
	}
}
