/*
 * Cancels its PacketTask with interruption when the progress dialog is cancelled, so AsyncTask
 * calls onCancelled instead of the result path.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
	final PacketTask owner;

	CancelListener(PacketTask packetTask) {
		owner = packetTask;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.cancel(true);
	}
}
