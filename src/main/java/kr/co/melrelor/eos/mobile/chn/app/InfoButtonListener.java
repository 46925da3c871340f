/*
 * Click handler for the title's info button: ignores which view was clicked and replaces the
 * category picker with a new NameSearchFragment through the shared FragmentNavigator.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;

import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;

/* package */ class InfoButtonListener implements View.OnClickListener {
	
	final AuctionCategoryFragment owner;
	
	InfoButtonListener(AuctionCategoryFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		FragmentNavigator.getInstance().replaceFragment(owner.getActivity(), new NameSearchFragment());
	}
}
