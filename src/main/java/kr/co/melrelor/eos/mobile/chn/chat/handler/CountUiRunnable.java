/*
 * Applies a decoded count on the UI thread. The count becomes the profile score, unless the main
 * fragment is exactly a CashshopFragment; then it is stored in the profile's lastTimeG and pushed
 * to that fragment's display.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import kr.co.melrelor.eos.mobile.chn.app.CashshopFragment;
import kr.co.melrelor.eos.mobile.chn.response.CountMessage;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

class CountUiRunnable implements Runnable {
	final CountResponseHandler parent;

	private final CountMessage dataRequest;

	CountUiRunnable(CountResponseHandler countResponseHandler, CountMessage dataRequest) {
		this.parent = countResponseHandler;
		this.dataRequest = dataRequest;
	}

	@Override
	public void run() {
		// Compares exact classes, so a subclass of CashshopFragment takes the score branch.
		if (FragmentNavigator.getInstance().getMainFragment(parent.owner.context).getClass() != CashshopFragment.class) {
			UserDataManager.getInstance().setProfileScore(dataRequest.countValue);
		} else {
			UserDataManager.getInstance().getProfile().lastTimeG = dataRequest.countValue;
			((CashshopFragment) FragmentNavigator.getInstance().getMainFragment(parent.owner.context)).updateSoulJam(dataRequest.countValue);
		}
	}
}
