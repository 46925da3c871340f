/*
 * Delivers the character list for a CharacterListFragment. On each update it shows the fragment's
 * empty text when the list is empty and hides it otherwise, then passes the list to setCharacters.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.CharacterListResponse;

class CharacterListCallback implements ResultCallback {
    
    final CharacterListFragment owner;
    
    CharacterListCallback(CharacterListFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onOpen () {
    }
    
    @Override
    public void onUpdate (Object result) {
        // The cast matches the CharacterListResponse that requestCharacters gives its task.
        CharacterListResponse r = (CharacterListResponse)result;
        // An empty result shows the empty text and clears the earlier entries. onOpen
        // and onError do nothing.
        if (0 == r.characters.size()) {
            owner.emptyView.setVisibility(View.VISIBLE);
            owner.setCharacters(r.characters);
        } else {
            owner.emptyView.setVisibility(View.GONE);
            owner.setCharacters(r.characters);
        }
    }
    
    @Override
    public void onError (Object result) {
    }
    
}
