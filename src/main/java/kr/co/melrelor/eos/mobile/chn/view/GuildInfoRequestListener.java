/*
 * Receives the reply to a guild notice update as a ResultCallback, and only onUpdate does any
 * work. On success it drops the cached member list and guild name from the user profile, then has
 * the main fragment refresh its guild data; that fragment must be a GuildPage. On failure it shows
 * a toast. In both cases it then rewrites the notice box and the date-and-owner line from
 * guildInfoView.guildInfo.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.app.GuildPage;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.FlagResponse2;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

/**
 * Handles the result of a guild notice update and refreshes the notice views.
 */
class GuildInfoRequestListener implements ResultCallback {
	final GuildInfoView guildInfoView;

	/* package */ GuildInfoRequestListener(GuildInfoView guildInfoView) {
		this.guildInfoView = guildInfoView;
	}

	@Override
	public void onOpen() {

	}

	@Override
	public void onUpdate(Object object) {
		FlagResponse2 result = (FlagResponse2) object;
		if (result.enabled) {
			UserDataManager.getInstance().getProfile().shopInfo.memberList = null;
			// A blank guild name makes load() ask the server again for the changed notice.
			UserDataManager.getInstance().getProfile().shopInfo.guildName = null;
			GuildPage guildPage = (GuildPage) FragmentNavigator.getInstance()
					.getMainFragment(guildInfoView.getContext());
			guildPage.refreshGuildData();
		} else {
			Toast.makeText(guildInfoView.getContext(),
					R.string.guild_guildnotice_faile, Toast.LENGTH_LONG).show();
		}
		// This runs after either branch, so a failed update also puts guildInfo.notice back into
		// the edit box.
		guildInfoView.noticeEdit.setText(guildInfoView.guildInfo.notice);
		StringBuilder builder = new StringBuilder();
		builder.append(guildInfoView.guildInfo.createdDate)
				.append("\n")
				.append(guildInfoView.getResources().getString(
						R.string.systemui_by)).append(guildInfoView.guildInfo.ownerName);
		guildInfoView.noticeByView.setText(builder.toString());
	}

	@Override
	public void onError(Object error) {

	}
}
