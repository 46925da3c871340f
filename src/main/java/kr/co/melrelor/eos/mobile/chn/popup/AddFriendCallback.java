/*
 * Handles the reply to a friend request started by a ProfilePopup, branching on readyNo of the
 * received ReadyMessage. Value 0 shows a toast with the target name in front of the message,
 * appends the popup's character to the shared group list and calls onAdded; values 1 and 2 each
 * show a different toast.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.ReadyMessage;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

class AddFriendCallback implements ResultCallback {
   private final String name;
   final ProfilePopup dialog;

   AddFriendCallback(ProfilePopup dialog, String names) {
      this.dialog = dialog;
      name = names;
   }

   @Override
   public void onError( Object object ) {
   }

   @Override
   public void onOpen() {
   }

   @Override
   public void onUpdate( Object object ) {
      // Expects the task to deliver a ReadyMessage, since any other type fails the cast; readyNo
      // values other than 0, 1 and 2 show nothing.
      ReadyMessage msg = (ReadyMessage) object;
      if( 0 == msg.readyNo ) {
         String text = name + dialog.getContext().getString(R.string.communityinfo_addfriendok);
         Toast.makeText(dialog.getContext(), text, Toast.LENGTH_LONG).show();

         //친구 목록에 추가
         UserDataManager.getInstance().getGroupList().add(dialog.character);

         dialog.onAdded();
      } else if( 2 == msg.readyNo ) {
         String text = dialog.getContext().getString(R.string.communityinfo_addedfriend);
         Toast.makeText(dialog.getContext(), text, Toast.LENGTH_LONG).show();
      } else if( 1 == msg.readyNo ) {
         String text = dialog.getContext().getString(R.string.communityinfo_unkownuser);
         Toast.makeText(dialog.getContext(), text, Toast.LENGTH_LONG).show();
      }
   }
}
