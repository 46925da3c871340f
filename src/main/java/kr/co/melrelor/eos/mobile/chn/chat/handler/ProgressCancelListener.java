/*
 * Cancels the owning login task with cancel(true) when the user cancels its progress dialog.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener
{
	final LoginTask2 task;

	ProgressCancelListener(LoginTask2 task)
	{
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		task.cancel(true);
	}
}
