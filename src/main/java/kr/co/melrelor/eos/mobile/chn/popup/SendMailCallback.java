/*
 * Handles the character data returned for a lookup started from a ProfilePopup. It copies the
 * popup character's iconName into the profile message and the current user's displayOption onto
 * that profile, then opens a CharacterInfoFragment built from that data and the stored name.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import kr.co.melrelor.eos.mobile.chn.app.CharacterInfoFragment;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.CharacterData;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

class SendMailCallback implements ResultCallback {

   private final String name;
   final ProfilePopup dialog;

   SendMailCallback( ProfilePopup dialog, String secondName) {
      this.dialog = dialog;
      name = secondName;
   }

   @Override
   public void onError( Object object ) {
   }

   @Override
   public void onOpen() {
   }

   @Override
   public void onUpdate( Object object ) {
      // Expects the result to be CharacterData; its profile is changed in place before the
      // fragment receives it.
      CharacterData characterData = (CharacterData) object;

      characterData.getProfile().message = dialog.character.iconName;
      characterData.getProfile().displayOption = UserDataManager.getInstance().getProfile().displayOption;

      CharacterInfoFragment fragment = new CharacterInfoFragment();
      fragment.init(0, characterData, name);
      FragmentNavigator navigator = FragmentNavigator.getInstance();
      navigator.replaceFragment(dialog.context, fragment);
   }
}
