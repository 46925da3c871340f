/*
 * Reruns the item lookup whenever the search field changes and shows each distinct name once. It
 * writes the query and the raw matches back into the fragment, where startSearch and searchByName
 * use them.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.model.PriceInfo;

class NameSearchTextWatcher implements TextWatcher {
	final NameSearchFragment owner;

	NameSearchTextWatcher(NameSearchFragment f) {
		owner = f;
	}

	@Override
	public void afterTextChanged(Editable s) {
		owner.pendingQuery = s.toString();
		// Queries that are empty, contain ASCII letters, or arrive before the database is open all
		// give an empty result.
		if (s.length() > 0 && null != owner.itemDatabase){							
			if(!owner.containsLetters(owner.pendingQuery))
				owner.results = owner.itemDatabase.searchItems(owner.pendingQuery, true);
			else
				owner.results = new ArrayList();
		}
		else{
			owner.results = new ArrayList();
		}
		
		// Keeps first-seen order, e.g. matches named A, B, A show as A, B.
		ArrayList list = new ArrayList();
		for(Object o : owner.results){
			PriceInfo pi = (PriceInfo)o;
			if(!list.contains(pi.currency))
				list.add(pi.currency);
		}
					
		StringListAdapter adapter = new StringListAdapter(owner, owner.getActivity(), 0, list);
		owner.resultList.setAdapter(adapter);
	
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
