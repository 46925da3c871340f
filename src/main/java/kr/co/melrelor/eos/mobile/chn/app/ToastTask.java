/*
 * Runnable that shows its fixed message as a long toast in the loading activity when run; it must
 * run on the UI thread.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.widget.Toast;

	class ToastTask implements Runnable {
	    
	    final LoadingActivity activity;
	    
		private final String message;
		
		ToastTask(LoadingActivity activity0, String message0) {
		    
		    super();
		    
		    activity = activity0;
			message = message0;
		}

		@Override
		public void run() {
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		}
	}
