package kr.co.melrelor.eos.mobile.chn.app;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the mail title as typed by the user, so a picked item no longer overwrites it.
 */
class TitleWatcher implements TextWatcher {
	final MailSendFragment owner;

	TitleWatcher(MailSendFragment owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		owner.titleEdited = true;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
