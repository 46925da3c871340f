/*
 * Click handler that uses the list view's context to swap a new GuildPage in as the current
 * fragment through the shared navigator.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.view.View;

import kr.co.melrelor.eos.mobile.chn.app.GuildPage;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;

class UserInfoAddClickListener implements View.OnClickListener {
    final UserInfoListView listView;

    UserInfoAddClickListener(UserInfoListView listView) {
        this.listView = listView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FragmentNavigator.getInstance().replaceFragment(this.listView.getContext(), new GuildPage());
    }
}
