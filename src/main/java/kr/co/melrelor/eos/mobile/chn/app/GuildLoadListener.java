/*
 * Receives the item-list reply started by CharacterInfoFragment.loadData. It stores the items in
 * the fragment's guildMembers and fills the equipment and avatar views with the logged-in user's
 * profile; open and error events do nothing.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.ItemListResponse3;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

class GuildLoadListener implements ResultCallback {

	GuildLoadListener(CharacterInfoFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onOpen() {
		
	}

	@Override
	public void onUpdate(Object obj) {
		ItemListResponse3 response = (ItemListResponse3) obj;
		fragment.guildMembers = (ArrayList) response.getItems();
		
		fragment.equipmentView.showEquipment(UserDataManager.getInstance().getProfile(), fragment.guildMembers);
		fragment.avatarView.setAvatarData(UserDataManager.getInstance().getProfile(), fragment.guildMembers);
	}

	@Override
	public void onError(Object obj) {
		
	}
	final CharacterInfoFragment fragment;

}
