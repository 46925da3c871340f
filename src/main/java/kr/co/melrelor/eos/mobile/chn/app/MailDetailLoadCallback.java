/*
 * Fills MailDetailFragment's views from a loaded ProfileMessage: sender, title and body, a
 * formatted received time, the first attached item and the money amount, the days left before
 * expiry, and whether reply is enabled. Level 3 and 4 mails carry string-table keys instead of
 * text and use a 90-day retention window instead of 30. Level 4 also disables reply.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.text.Html;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.ProfileMessage;
import kr.co.melrelor.eos.mobile.chn.data.DataManager;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.util.HtmlFormatter;

class MailDetailLoadCallback implements ResultCallback {
	final MailDetailFragment detail;
	
	MailDetailLoadCallback(MailDetailFragment detail) {
		this.detail = detail;
	}

	@Override
	public void onOpen() {
	}

	@Override
	public void onUpdate(Object object) {
		// The unread count on the shared profile is decremented only when the detail was not
		// opened with fromInbox set. It is set then, so a later resume does not count the mail again.
		if (!this.detail.fromInbox) {
			UserDataManager.getInstance().getProfile().pageSize--;
			this.detail.fromInbox = true;
		}
		
		ProfileMessage profile = (ProfileMessage)object;
		// For levels 3 and 4, nickname, titleA and titleB are keys looked up in the shared string
		// table, and the looked-up body is parsed as HTML; other levels show the raw strings with
		// the body as plain text.
		if (4 == profile.level || 3 == profile.level) {
			this.detail.senderName.setText((String) DataManager.getInstance().getStringTable().get(profile.nickname));
			this.detail.sendTitle.setText((String) DataManager.getInstance().getStringTable().get(profile.titleA));
			this.detail.contentView.setText(Html.fromHtml((String) DataManager.getInstance().getStringTable().get(profile.titleB)));
		} else {
			this.detail.senderName.setText(profile.nickname);
			this.detail.sendTitle.setText(profile.titleA);
			this.detail.contentView.setText(profile.titleB);
		}
		
		try {
			// guildName is expected as a dash-separated date, one space, then a colon-separated
			// time; the first three date parts and the first two time parts fill the
			// mailbox_timereceived pattern.
			String[] acteonArray = profile.guildName.split(" ");
			
			String[] d = acteonArray[0].split("-");
			String[] t = acteonArray[1].split(":");
			
			String info = String.format(this.detail.getString(R.string.mailbox_timereceived), d[0], d[1], d[2], t[0], t[1]);
			
			this.detail.sendDate.setText(info);
		} catch (Exception e) {
			this.detail.sendDate.setText(profile.guildName);
		}
		
        // 첨부 아이템과 금액이 모두 없는 경우
        if (profile.entries.size() == 0 && profile.expireTime == 0) {
            // With no entries and a zero amount there is nothing to receive, so both the receive
            // button and the item image are disabled.
            this.detail.receivedButton.setEnabled(false);
            this.detail.itemImage.setEnabled(false);
        } else {
            this.detail.receivedButton.setEnabled(true);
            // Only the first entry is displayed and kept in detail.mail; any further entries are
            // not shown here.
            if (profile.entries.size() != 0) {
            	this.detail.mail = profile.entries.get(0);
            	this.detail.itemImage.setEnabled(true);
            	this.detail.itemImage.bindItem(profile.entries.get(0), UserDataManager.getInstance().getProfile(), false);
            	this.detail.tooltipView.setItemInfo(profile.entries.get(0));
            	this.detail.itemContentImage.setItemInfo(profile.entries.get(0));
            } else {
                //보상 없음
            	this.detail.itemImage.setEnabled(false);
            }
            // The same expireTime value goes to both the gold and the silver view as the money
            // amount.
            this.detail.goldView.setMoneyToGold(profile.expireTime);
            this.detail.silverView.setMoneyToSilver(profile.expireTime);
        }
		
		// The day count uses the same 90-or-30 window rule as the list rows, so a mail shows the
		// same number in the list and in its detail.
		int remainDays = 0;
		if (4 == profile.level || 3 == profile.level)
			remainDays = HtmlFormatter.remainDays(90, profile.rank);
		else
			remainDays = HtmlFormatter.remainDays(30, profile.rank);
		String cneter = String.format(this.detail.getString(R.string.mailbox_daycnt), remainDays);
		// The formatted count is set into sendDay after the attachment views are filled.
		this.detail.sendDay.setText(cneter);

        if (4 == profile.level) {
            //답장 하기 비활성화
            this.detail.replyButton.setEnabled(false);
        } else {
            // Level 3 shares the string-table lookups and the 90-day window with level 4, but
            // reply stays enabled for it.
            this.detail.replyButton.setEnabled(true);
        }
	}

	@Override
	public void onError(Object object) {
	}

}
