/*
 * UI-thread task that logs the server time from the TimeResponse2 and builds a MotpPopup with it.
 * The popup is stored in the activity's loadingDialog field, so the activity can reach it later,
 * and then shown.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.response.TimeResponse2;
import kr.co.melrelor.eos.mobile.chn.popup.MotpPopup;
import kr.co.melrelor.eos.util.Logger;

	class LoginSuccessTask implements Runnable {
	    
	    final LoadingActivity activity;
	    
	    private final TimeResponse2 loginResult;
	    
		LoginSuccessTask(LoadingActivity activity0, TimeResponse2 result) {
		    
		    super();
		    
		    activity = activity0;
		    loginResult = result;
		}

		@Override
		public void run() {
			Logger.error("startLogin", "onSuccese"+loginResult.serverTime);
			activity.loadingDialog = new MotpPopup(activity, loginResult.serverTime);
			activity.loadingDialog.build().show();
			
		}
	}
