/*
 * Reports the end of the forbidden-word database build to its DatabaseUpdateTask. Both callbacks
 * set success and clear waiting, and only onReady also sets the forbidden-update flag in prefs to
 * false.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import kr.co.melrelor.eos.util.Logger;

class ForbiddenDbBuildListener implements DatabaseListener {
	final DatabaseUpdateTask owner;

	ForbiddenDbBuildListener(DatabaseUpdateTask owner) {
		this.owner = owner;
	}

	@Override
	public void onReady() {
		Logger.error(this, "onCreateEnd");
		owner.owner.prefs.setForbiddenUpdate(false);
		owner.success = true;
		owner.waiting = false;
	}

	@Override
	public void onError() {
		Logger.error(this, "onEerror");
		owner.success = false;
		owner.waiting = false;
	}
}
