/*
 * Opens a new CharacterListFragment in place of the current CommunityFragment screen when the view
 * is clicked.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;

import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;

class ReturnClickListener implements View.OnClickListener {
    final CommunityFragment page;

    ReturnClickListener(CommunityFragment fragment) {
        page = fragment;
    }

    @Override
    public void onClick(View view) {
        FragmentNavigator.getInstance().replaceFragment(page.getActivity(), new CharacterListFragment());
    }
}
