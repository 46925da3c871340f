/*
 * Starts the owning fragment's search when the keyboard's search action fires.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class NameSearchEditorListener implements TextView.OnEditorActionListener {
	final NameSearchFragment owner;
	
	NameSearchEditorListener(NameSearchFragment f) {
		owner = f;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (EditorInfo.IME_ACTION_SEARCH == actionId) {
			owner.startSearch();
		}
		// Returns false so the editor's default handling of the action still runs.
		return false;
	}
	
}
