/*
 * Cancel handler for a SecondPasswordPopup: dismisses the popup first, then has the
 * FragmentNavigator singleton return to login using the popup's context.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import android.view.View;

import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;

class CloseClickListener implements View.OnClickListener {
   final SecondPasswordPopup popup;

   CloseClickListener(SecondPasswordPopup secondPasswordPopup) {
      popup = secondPasswordPopup;
   }

   @Override
   public void onClick( View view ) {
      popup.dismiss();
      FragmentNavigator navigator = FragmentNavigator.getInstance();
      navigator.backToLogin(popup.context);
   }
}
