/*
 * Packet task that returns null from createProgressDialog. UserDataManager.loadItemImage runs it
 * with an IdListResponse and an ItemLoadCallback to fetch one page's ids.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.app.ProgressDialog;
import android.content.Context;

import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.response.BaseMessage;

class LoadItemTask extends PacketTask {
	final UserDataManager owner;

	LoadItemTask(UserDataManager owner, Context context, BaseMessage app) {
		super(context, app);
		this.owner = owner;
	}

	@Override
	protected ProgressDialog createProgressDialog() {
		return null;
	}

}
