/*
 * Handles the result of the login request for LoadingActivity. onOpen logs and disconnects the
 * socket client, and onError casts the error to a LoginResponse and shows its result.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.chat.SocketClient;
import kr.co.melrelor.eos.mobile.chn.response.LoginResponse;
import kr.co.melrelor.eos.util.Logger;

	class LoginCallback implements ResultCallback {
	    
	    final LoadingActivity activity;
	    
		LoginCallback(LoadingActivity activity0) {
		    
		    super();
		    
		    activity = activity0;
		}
		
		@Override
		public void onOpen() {
		    
			Logger.warn(this, "Login-onError");
			SocketClient.getInstance().disconnect();
		}
		
		@Override
		public void onUpdate(Object data) {
		    
			Logger.error("onSuccese", activity.forceLogout+"::");
			// A true loginOverlap flag on the activity stops the move to the main screen;
			// otherwise goToMain runs.
			if (!activity.loginOverlap)
				activity.goToMain();
			
		}
		
		@Override
		public void onError(Object error) {
		    
			Logger.warn(this, "Login-onFail");
			LoginResponse lr = (LoginResponse) error;
			activity.showLoginError(lr.result);
		}
	}
