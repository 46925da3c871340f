/*
 * Handles the reply to a character-list request by finding the character whose name equals the
 * activity's sessionKey and switching to it. Open and error callbacks return to the login screen.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.CharacterInfo;
import kr.co.melrelor.eos.mobile.chn.response.CharacterListResponse;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;

class CharacterFindListener implements ResultCallback {

	final MainActivity owner;

	CharacterFindListener(MainActivity tag) {
		this.owner = tag;
	}

	@Override
	public void onOpen() {
		FragmentNavigator.getInstance().backToLogin(owner);

	}

	@Override
	public void onUpdate(Object data) {
		ArrayList<CharacterInfo> list = (ArrayList<CharacterInfo>) ((CharacterListResponse) data).characters;
		// Stays true when the list is empty or no name matches; that case clears the login info
		// and shows the character-not-found error.
		boolean noCharacter = true;
		for (CharacterInfo character : list) {
			if (owner.sessionKey.equals(character.name)) {
				noCharacter = false;
				// A match with forceLoggedOut set, which ExitDialogClickListener sets, still ends
				// the search but skips the character switch.
				if (!owner.forceLoggedOut) {
					owner.changeCharacter(owner.zoneCode, character.characterId,
							owner.sessionId);
				}
				break;
			}
		}
		if (noCharacter) {
			owner.clearLoginInfo();
			owner.showCharacterError(
					R.string.login_characterfindfaile_title,
					R.string.login_characterfindfaile_message);
		}

	}

	@Override
	public void onError(Object data) {
		FragmentNavigator.getInstance().backToLogin(owner);
	}

}
