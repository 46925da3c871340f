/*
 * Handles the result of an attachment-receive request made from the mail detail screen. A
 * roundNumber of zero counts as success: it adds one to the shared profile's shopList count and
 * returns to the previous screen. Any other value shows a long failure toast and leaves the detail
 * screen open. onOpen and onError do nothing.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.PageResponse;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

class MailAttachReceiveCallback implements ResultCallback {
	final MailDetailFragment detail;
	MailAttachReceiveCallback(MailDetailFragment detail) {
		this.detail = detail;
	}
	
	@Override
	public void onOpen() {
	}

	@Override
	public void onUpdate(Object object) {
        // The cast throws ClassCastException if the delivered object is not a PageResponse.
        PageResponse response = (PageResponse)object;
        //수령 성공
        if (response.roundNumber == 0) {
            // 보상받기 성공
            UserDataManager.getInstance().getProfile().shopList.addCount(1);
            // Navigation happens only on success, so after a failure the user is still on the same
            // mail.
            FragmentNavigator.getInstance().goBack(this.detail.getActivity());
        } else {
        	Toast.makeText(this.detail.getActivity(), R.string.mailbox_mailattachrecive_faile, Toast.LENGTH_LONG).show();;
        }
	}

	@Override
	public void onError(Object object) {	
	}
}
