package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;

/**
 * Enters the character on another server once the server answers.
 */
class ReloadCallback implements ResultCallback {

	private final int position;


	ReloadCallback(CharacterListFragment owner, int position) {
		this.owner = owner;
		this.position = position;
	}


	@Override
	public void onOpen() {

	}

	@Override
	public void onUpdate(Object obj) {

		// Only a successful reply enters the character; open and error events are ignored.
		owner.enterCharacter(position);
	}

	@Override
	public void onError(Object obj)
	{
	}
	final CharacterListFragment owner;
}
