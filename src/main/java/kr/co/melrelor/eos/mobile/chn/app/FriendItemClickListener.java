package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ItemBase;

/**
 * 친구 리스트 중 하나를 선택한 경우 조작을 위한 구문
 */
class FriendItemClickListener implements AdapterView.OnItemClickListener {

    final CommunityFragment communityFragment;

    FriendItemClickListener(final CommunityFragment communityFragment) {
        this.communityFragment = communityFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ItemBase item = (ItemBase) parent.getItemAtPosition(position);

        // Blocked entries show a toast with the item code and stay on this screen.
        if (UserDataManager.getInstance().getProfile().containsHistory(item.code)) {
            String msg = String.format(communityFragment.getActivity().getString(R.string.charaterinfo_cutmode_message), item.code);
            Toast.makeText(communityFragment.getActivity(), msg, Toast.LENGTH_LONG).show();
        } else {
            // The item code is stored as this screen's data, which going back hands to the
            // screen below.
            communityFragment.setData(item.code);
            FragmentNavigator.getInstance().goBack(communityFragment.getActivity());
        }
    }
}
