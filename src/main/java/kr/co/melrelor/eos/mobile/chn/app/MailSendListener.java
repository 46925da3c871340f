/*
 * Handles the send-mail reply by its rewardNo. Code 0 counts the mail against today's limit,
 * records the attached item in the profile's shopList under the picked slot, and goes back with a
 * success toast. Every other code re-enables the send button and shows a matching toast. Open and
 * error callbacks only re-enable the button.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.RewardMessage;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

class MailSendListener implements ResultCallback {

	final MailSendFragment owner;

	MailSendListener(MailSendFragment tag) {
		this.owner = tag;
	}

	@Override
	public void onOpen() {
		owner.sendButton.setEnabled(true);
	}

	@Override
	public void onUpdate(Object data) {
		RewardMessage message = (RewardMessage) data;
		switch (message.rewardNo) {
		case 0:
			UserDataManager.getInstance().getProfile().decrementRemaining();
			if (owner.itemImage.getItemInfo() != null) {
				UserDataManager.getInstance().getProfile().shopList
						.putItem(owner.itemSlot, owner.itemImage.getItemInfo());
			}
			// The reply can arrive after the fragment is detached, when getActivity returns null.
			// The toast and navigation are then skipped, but the profile updates above still
			// happen.
			if (owner.getActivity() != null) {
				Toast.makeText(owner.getActivity(),
						R.string.mailbox_result_success, Toast.LENGTH_LONG)
						.show();
				FragmentNavigator.getInstance().goBack(owner.getActivity());
			}

			break;

		case 1:
			owner.sendButton.setEnabled(true);
			if (owner.getActivity() == null) break;
			Toast.makeText(owner.getActivity(),
					R.string.mailbox_result_nofinduser, Toast.LENGTH_LONG)
					.show();
			break;
		case 2:
			owner.sendButton.setEnabled(true);
			if (owner.getActivity() == null) break;
			Toast.makeText(owner.getActivity(),
					R.string.mailbox_result_blockuser, Toast.LENGTH_LONG)
					.show();
			break;
		case 3:
			owner.sendButton.setEnabled(true);
			if (owner.getActivity() == null) break;
			Toast.makeText(owner.getActivity(),
					R.string.mailbox_result_postmax, Toast.LENGTH_LONG).show();
			break;
		case 104:
			owner.sendButton.setEnabled(true);
			if (owner.getActivity() == null) break;
			Toast.makeText(owner.getActivity(),
					R.string.systemmessage_lv10cut, Toast.LENGTH_LONG).show();
			break;

		// Any code not listed above shows the generic failure message.
		default:
			owner.sendButton.setEnabled(true);
			if (owner.getActivity() == null) break;
			Toast.makeText(owner.getActivity(),
					R.string.mailbox_result_faile, Toast.LENGTH_LONG).show();
			break;
		}
	}

	@Override
	public void onError(Object data) {
		owner.sendButton.setEnabled(true);
	}

}
