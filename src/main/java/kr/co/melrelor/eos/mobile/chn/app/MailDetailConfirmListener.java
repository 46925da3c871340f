/*
 * A popup condition that, when checked, asks its MailDetailFragment to receive the attachment of
 * its mailId, ignores the passed object and always returns true.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

class MailDetailConfirmListener implements ObjectCondition {

	final MailDetailFragment detail;
	MailDetailConfirmListener(MailDetailFragment detail) {
		this.detail = detail;
	}
	
	@Override
	public boolean check(Object object) {
		this.detail.receiveAttachment(this.detail.mailId);
		return true;
	}

}
