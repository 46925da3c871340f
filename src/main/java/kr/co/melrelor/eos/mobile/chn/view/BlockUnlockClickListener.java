/*
 * Handles a tap on a blocked name's unlock button by showing a confirmation popup. The popup's
 * message is the charaterinfo_cutclearcheck_message format filled with the name, and confirming it
 * is handled by ClearConfirmListener.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.view.View;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.popup.MessagePopup;

class BlockUnlockClickListener implements View.OnClickListener {

    /**
     * Package-visible so ClearConfirmListener can reach the adapter's list view through this
     * field.
     */
    final BlockListAdapter adapter;
    private final String name;

    BlockUnlockClickListener(BlockListAdapter adapter, String name) {
        this.adapter = adapter;
        this.name = name;
    }

    @Override
    public void onClick(View view) {
        MessagePopup popup = new MessagePopup(adapter.getContext());
        popup.setDoneListener(
                new ClearConfirmListener(this, name));
        String msg = String.format(adapter.getContext().getString(R.string.charaterinfo_cutclearcheck_message),
                name);
        popup.setMessage(adapter.getContext().getString(R.string.charaterinfo_cutclearcheck_message_title), msg).show();
    }
}
