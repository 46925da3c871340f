/*
 * Reacts to the result of deleting the mail shown in MailDetailFragment. A rewardId of zero shows
 * a success toast and then goes back to the previous screen. Every other rewardId shows a failure
 * toast and keeps the detail screen. onOpen and onError are empty.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.SlotMessage;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;

class MailDeleteCallback implements ResultCallback {
	final MailDetailFragment detail;
	MailDeleteCallback(MailDetailFragment detail) {
		this.detail = detail;
	}
	
	@Override
	public void onOpen() {
	}

	@Override
	public void onUpdate(Object object) {
        SlotMessage response = (SlotMessage)object;
        // The default branch takes every nonzero code, negative ones included; for example,
        // rewardId 5 gives the failure toast and no navigation.
        switch (response.rewardId) {
        case 0:            
        	Toast.makeText(this.detail.getActivity(), R.string.mailbox_delete_success, Toast.LENGTH_LONG).show();;
            FragmentNavigator.getInstance().goBack(this.detail.getActivity());
            break;
        default:
        	Toast.makeText(this.detail.getActivity(), R.string.mailbox_delete_faile, Toast.LENGTH_LONG).show();;
            break;
        }
	}

	@Override
	public void onError(Object object) {
	}
}
