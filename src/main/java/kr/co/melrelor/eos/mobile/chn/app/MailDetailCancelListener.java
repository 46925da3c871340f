/*
 * A popup condition that, when checked, asks its MailDetailFragment to delete the mail identified
 * by its mailId, ignores the passed object and always returns true.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

class MailDetailCancelListener implements ObjectCondition {

	final MailDetailFragment detail;
	MailDetailCancelListener(MailDetailFragment detail) {
		this.detail = detail;
	}
	
	@Override
	public boolean check(Object object) {
		this.detail.deleteMail(this.detail.mailId);
		return true;
	}

}
