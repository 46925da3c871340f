/*
 * Opens the community screen in friend-add mode. It builds a CommunityFragment, sets type -3
 * before showing it so that mode locks in, and replaces the current fragment through
 * FragmentNavigator under the tag CommunityFragment.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;

import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;

/**
 * 친구 추가하기 버튼이 눌려졌을 때 처리
 */
class FriendAddClickListener implements View.OnClickListener {

    final ChatFragment chatFragment;

    FriendAddClickListener(final ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onClick(View v) {
        CommunityFragment fragment = new CommunityFragment();
        fragment.setType(-3);

        FragmentNavigator.getInstance().replaceFragmentWithTag(
                chatFragment.getActivity(), fragment, "CommunityFragment");
    }
}
