/*
 * Deletes everything from index maxLength to the end after each edit, so a ten-character paste
 * with maxLength 6 keeps only its first six characters.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the one-time password field at most maxLength characters long.
 */
class PasswordWatcher implements TextWatcher {
	final MotpPopup owner;

	PasswordWatcher(MotpPopup owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Deleting here fires afterTextChanged again; that pass sees the length equal to
		// maxLength, so the test ends the recursion.
		if (s.length() > owner.maxLength) {
			s.delete(owner.maxLength, s.length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
