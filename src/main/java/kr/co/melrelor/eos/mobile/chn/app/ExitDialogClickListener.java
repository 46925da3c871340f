/*
 * Dialog button handler that marks a forced logout and then closes the activity.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
	final MainActivity owner;

	ExitDialogClickListener(MainActivity tag) {
		this.owner = tag;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Set before finish so that character-list and server-state replies arriving later see the
		// flag and skip their follow-up requests.
		owner.forceLoggedOut = true;
		owner.finish();
	}
}
