/*
 * Group list task that returns null from createProgressDialog. UserDataManager.loadGroups uses it
 * instead of a plain InventoryTask when attach is false.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.app.ProgressDialog;
import android.content.Context;

import kr.co.melrelor.eos.mobile.chn.chat.handler.InventoryTask;

class LoadGroupTask extends InventoryTask {
	final UserDataManager owner;

	LoadGroupTask(UserDataManager owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected ProgressDialog createProgressDialog() {
		return null;
	}

}
