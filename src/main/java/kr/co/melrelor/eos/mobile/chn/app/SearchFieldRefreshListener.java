/*
 * Lets a click on the attached view run the owning NameSearchFragment's search.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;

class SearchFieldRefreshListener implements View.OnClickListener {
	final NameSearchFragment owner;

	SearchFieldRefreshListener(NameSearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.startSearch();
	}
}
