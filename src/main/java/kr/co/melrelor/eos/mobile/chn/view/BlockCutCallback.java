/*
 * Handles the server reply to clearing a cut from the block list view. A resultCode of 0 removes
 * the name from the profile history, rebuilds the list from that history and shows a toast naming
 * the user. Any other code shows a failure toast. onOpen and onError do nothing, so only onUpdate
 * gives any feedback.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.BlockListRequest;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

class BlockCutCallback implements ResultCallback {
    private final String name;
    final BlockListView listView;

    BlockCutCallback(BlockListView listView, String name) {
        this.listView = listView;
        this.name = name;
    }

    @Override // kr.co.melrelor.eos.mobile.chn.chat.ResultCallback
    public void onOpen() {
    }

    @Override // kr.co.melrelor.eos.mobile.chn.chat.ResultCallback
    public void onUpdate(Object result) {
        // The reply must be a BlockListRequest; any other type throws ClassCastException.
        if (((BlockListRequest) result).resultCode == 0) {
            UserDataManager.getInstance().getProfile().removeHistory(this.name);
            // The list is rebuilt from the history only after the removal, so the cleared name is
            // no longer in what the list is given.
            this.listView.setBlockList(UserDataManager.getInstance().getProfile().history);
            String message = String.format(this.listView.getContext().getString(R.string.charaterinfo_cutclearend_message), this.name);
            Toast.makeText(this.listView.getContext(), message, Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(this.listView.getContext(), R.string.charaterinfo_cutclearcheckfail_message, Toast.LENGTH_LONG).show();
    }

    @Override // kr.co.melrelor.eos.mobile.chn.chat.ResultCallback
    public void onError(Object result) {
    }
}
