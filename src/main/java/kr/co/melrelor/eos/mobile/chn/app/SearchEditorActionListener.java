/*
 * Submits a character-name search when the keyboard's Done action fires, then clears the field.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    
    final CharacterListFragment owner;
    
    SearchEditorActionListener(CharacterListFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Other actions are ignored. An empty field still sends a search with an empty name, and
        // returning false lets the default Done handling run too.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String name = view.getText().toString();
            owner.searchCharacter(name);
            view.setText("");
        }
        return false;
    }
}
