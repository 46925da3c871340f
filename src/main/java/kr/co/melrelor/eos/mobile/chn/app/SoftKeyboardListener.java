/*
 * Handles reports from the chat layout's soft-keyboard listener. A value above 128 hides
 * MainActivity's bottom bar and scrolls the chat list to its last message; 128 or less shows the
 * bar again. For example, 200 hides the bar and 128 shows it.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.view.IndexSelectListener;

class SoftKeyboardListener implements IndexSelectListener {
    SoftKeyboardListener(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }


    @Override
    public void onIndexSelected(int updateType) {

        boolean updated;
        if (updateType > 128) {
			updated = true;
		}
        else {
			updated = false;
		}
        ((MainActivity)chatFragment.getActivity()).setBottomVisible(updated == false);
        if (updated) {
			chatFragment.chatList.setSelection(chatFragment.chatItems.size()-1);
		}
    }
	final ChatFragment chatFragment;

}
