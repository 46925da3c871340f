/*
 * When checked, asks MainActivity to switch to the owner fragment's characterId and characterName
 * at the stored list position, and always returns true.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

class ConfirmCallback2 implements ObjectCondition {
    private final int position;

    ConfirmCallback2(CharacterListFragment rootFragment, int position) {
		this.owner = rootFragment;
        this.position = position;
    }

    @Override
    public boolean check(Object obj) {
        MainActivity main = (MainActivity)owner.getActivity();
        main.changeCharacter(owner.characterId, position, owner.characterName);

        return true;
    }
	final CharacterListFragment owner;
}
