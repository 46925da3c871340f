package kr.co.melrelor.eos.mobile.chn.popup;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the charge button only while the typed count is one the points can pay for.
 */
class CountTextWatcher implements TextWatcher {
	final SoulChargeDialog owner;

	CountTextWatcher(SoulChargeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		owner.chargeButton.setEnabled(s.length() > 0 && owner.isCountValid());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
