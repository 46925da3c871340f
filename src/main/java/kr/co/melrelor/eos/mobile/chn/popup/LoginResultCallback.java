/*
 * Receives the outcome of the second-password check sent from a SecondPasswordPopup. On success it
 * clears the shared selected flag and failure count, dismisses the popup and runs its
 * checkListener with null; on error it branches on resultValue of an OptionMessage.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.app.MainActivity;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.OptionMessage;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

class LoginResultCallback implements ResultCallback {
   final SecondPasswordPopup popup;

   LoginResultCallback(SecondPasswordPopup secondPasswordPopup) {
      popup = secondPasswordPopup;
   }

   @Override
   public void onOpen() {
   }

   /**
    * 비밀번호 체크 성공
    */
   @Override
   public void onUpdate( Object object ) {
      UserDataManager.getInstance().selected = false;
      UserDataManager.getInstance().count = 0;
      popup.dismiss();
      // checkListener is read without a null check, so setDoneListener must have been called on
      // the popup before this runs.
      popup.checkListener.check(null);
   }

   /**
    * 비밀번호 체크 실패
    */
   @Override
   public void onError( Object object ) {
      OptionMessage msg = (OptionMessage) object;

      if( 100 == msg.resultValue ) {
         // Result 100 stores flagValue as the shared failure count and reopens the prompt;
         // showPasswordDialog clears the entered digits only while that count is below 5.
         UserDataManager.getInstance().count = msg.flagValue;
         popup.showPasswordDialog(UserDataManager.getInstance().count);
      } else if( 1 == msg.resultValue ) {
         MainActivity main = (MainActivity) popup.getOwnerActivity();
         main.showCharacterError(R.string.login_characterfindfaile_title,
               R.string.login_characterfindfaile_message);
      } else if( 200 == msg.resultValue ) {
         // Clears the saved character name and the server index and name before dismissing and
         // returning to login.
         popup.resetSession();
         Toast.makeText(popup.context, R.string.systemmessage_policyviolationplay_message, Toast.LENGTH_LONG).show();
         popup.dismiss();
         FragmentNavigator navigator = FragmentNavigator.getInstance();
         navigator.backToLogin(popup.context);
      } else if( 1000 == msg.resultValue ) {
         // Results 1000 and 1001 only show a toast and leave the popup open.
         Toast.makeText(popup.context, R.string.login_overlaplogin_pc, Toast.LENGTH_LONG).show();
      } else if( 1001 == msg.resultValue ) {
         Toast.makeText(popup.context, R.string.systemmessage_severincut_message, Toast.LENGTH_LONG).show();
      } else {
         // Any result code not handled above returns straight to login without a message.
         FragmentNavigator navigator = FragmentNavigator.getInstance();
         navigator.backToLogin(popup.context);
      }
   } 
}
