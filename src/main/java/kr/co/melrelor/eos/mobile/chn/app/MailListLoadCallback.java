/*
 * Applies a page-list reply to MailListFragment. It sets a new MailListAdapter over
 * response.characters, stores the current and total page numbers, and writes the "n / m" label. It
 * then stores the remaining send count on the shared profile and shows it with mailbox_todaycnt.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.CharacterListMessage;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

class MailListLoadCallback implements ResultCallback {
	final MailListFragment owner;
	MailListLoadCallback(MailListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onOpen() {
	}

	@Override
	public void onUpdate(Object object) {
        CharacterListMessage response = (CharacterListMessage)object;
        // A new adapter replaces the old one for each reply; the resource argument is 0 because
        // getView inflates its own layout.
        this.owner.listView.setAdapter(new MailListAdapter(this.owner, this.owner.getActivity(), 0, response.characters));
        // classId is the current page and mainId the page total; for example, 2 and 5 give the
        // label "2 / 5" and allow both paging buttons.
        this.owner.currentPage = response.classId;
        this.owner.totalPages = response.mainId;
        this.owner.pageText.setText(new StringBuilder().append(this.owner.currentPage).append(" / ").append(this.owner.totalPages).toString());
        // The count is stored on the shared profile and read back, so the label shows whatever
        // value the profile returns.
        UserDataManager.getInstance().getProfile().setRemaining(response.dataNo);

        int dayCount = UserDataManager.getInstance().getProfile().getRemaining();
        String cneter = String.format(this.owner.getString(R.string.mailbox_todaycnt), dayCount);
        this.owner.todaySendText.setText(cneter);
	}

	@Override
	public void onError(Object object) {
	}

}
