/*
 * Submit handler for a SecondPasswordPopup: sends the entered digits along with the slot id and
 * index that bind stored.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
   final SecondPasswordPopup popup;

   RetryClickListener(SecondPasswordPopup secondPasswordPopup) {
      popup = secondPasswordPopup;
   }

   @Override
   public void onClick( View view ) {
      popup.checkPassword(popup.slotId, popup.slotIndex);
   }
};
