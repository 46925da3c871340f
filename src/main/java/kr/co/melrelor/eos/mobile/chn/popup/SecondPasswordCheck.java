/*
 * Done listener for the message shown after a wrong second password. Once the shared failure count
 * reaches 5 it dismisses the password popup, returns to login and opens a web page through an
 * ACTION_VIEW intent; it always returns true.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import android.content.Intent;
import android.net.Uri;

import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

class SecondPasswordCheck implements ObjectCondition {
   final SecondPasswordPopup popup;

   SecondPasswordCheck(SecondPasswordPopup secondPasswordPopup) {
      popup = secondPasswordPopup;
   }

   @Override
   public boolean check( Object object ) {
      if( 5 <= UserDataManager.getInstance().count ) {
         popup.dismiss();
         FragmentNavigator navigator = FragmentNavigator.getInstance();
         navigator.backToLogin(popup.context);

         Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.game.example/"));
         popup.context.startActivity(intent);
      }

      return true;
   }
}
