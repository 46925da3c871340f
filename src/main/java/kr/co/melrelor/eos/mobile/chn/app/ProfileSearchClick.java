/*
 * The title search button's handler: it replaces the current screen with a new
 * CharacterListFragment through FragmentNavigator.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;

import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;

class ProfileSearchClick implements View.OnClickListener {

	ProfileSearchClick(CharacterInfoFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onClick(View v) {

		FragmentNavigator.getInstance().replaceFragment(fragment.getActivity(), 
				new CharacterListFragment());

	}
	final CharacterInfoFragment fragment;

}
