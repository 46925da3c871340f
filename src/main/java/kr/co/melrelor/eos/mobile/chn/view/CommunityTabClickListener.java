/*
 * Handles a tap on the community tab. If the main fragment is not a CommunityFragment, it clears
 * the back stack and shows a new one of type 0 under the tag CommunityFragment. Otherwise it
 * resets the tabs of the CommunityFragment already shown.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.support.v4.app.Fragment;
import android.view.View;

import kr.co.melrelor.eos.mobile.chn.app.CommunityFragment;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;

class CommunityTabClickListener implements View.OnClickListener {

    final CommunityTabView tabView;

    CommunityTabClickListener(CommunityTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onClick(View v) {
        Fragment f = FragmentNavigator.getInstance().getMainFragment(tabView.getContext());
        // The classes are compared exactly, so a subclass of CommunityFragment counts as a
        // different fragment.
        if (f.getClass() != CommunityFragment.class) {
            FragmentNavigator.getInstance().popAllBackStack(tabView.getContext());
            CommunityFragment fragment = new CommunityFragment();
            fragment.setType(0);
            FragmentNavigator.getInstance().replaceFragmentWithTag(
                    tabView.getContext(), fragment, "CommunityFragment");
        } else {
            ((CommunityFragment) f).resetTab();
        }
    }
}
