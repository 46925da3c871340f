/*
 * Validates a notice passed in as a String. If HtmlFormatter.containsAny finds any entry of
 * DataManager's rack list in it, a toast is shown and check returns false. Otherwise
 * guildInfoView.sendNoticeRequest sends the notice and check returns true.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.DataManager;
import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;
import kr.co.melrelor.eos.util.HtmlFormatter;

/**
 * Checks an entered guild notice and sends it when it is accepted.
 */
class GuildNoticeChecker implements ObjectCondition {
	final GuildInfoView guildInfoView;

	/* package */ GuildNoticeChecker(GuildInfoView guildInfoView) {
		this.guildInfoView = guildInfoView;
	}

	@Override
	public boolean check(Object object) {
		String notice = (String) object;
		if(HtmlFormatter.containsAny(notice, DataManager.getInstance().getRackList())){
			Toast.makeText(guildInfoView.getContext(), R.string.systemmessage_guildnotice_message, Toast.LENGTH_LONG).show();		
		}else{
		guildInfoView.sendNoticeRequest(notice);
		return true;
		}
		// Reached only on the toast branch.
		return false;
	}
}
