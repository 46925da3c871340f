/*
 * Routes each pushed packet to the matching response object in RequestManager. It compares the
 * packet's MSG.HeadCode with each response's code, and the first match wins. Login, time and
 * forced-logout packets are then passed to the RequestListener. Slot map and slot list packets are
 * copied into the profile's shop list. Setting packets go to the UserDataManager callback, and the
 * remaining three types are only parsed.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import kr.co.melrelor.eos.mobile.chn.chat.PacketListener;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseDispatcher implements PacketListener {
	final RequestManager manager;

	ResponseDispatcher(RequestManager manager) {
		this.manager = manager;
	}

	@Override
	public int getHeadCode() {
		return 0;
	}

	@Override
	public void onReceive(JSONObject aPacket) {
		try {
			int handle = aPacket.getJSONObject("MSG").getInt("HeadCode");
			// With no listener set, every packet is dropped, including types that never reach the
			// listener.
			if (manager.listener != null) {
				if (manager.loginResponse.getCode() == handle) {
					// The return value of dispatch is not checked, so the listener is called even
					// when parsing fails.
					manager.loginResponse.dispatch(aPacket);
					manager.listener.onAccount(manager.loginResponse);
				} else if (manager.timeResponse.getCode() == handle) {
					manager.timeResponse.dispatch(aPacket);
					manager.listener.onPayment(manager.timeResponse);
				} else if (manager.orderResponse.getCode() == handle) {
					manager.orderResponse.dispatch(aPacket);
					manager.listener.onOrder(manager.orderResponse);
				} else if (manager.statusResponse.getCode() == handle) {
					manager.statusResponse.dispatch(aPacket);
				} else if (manager.configResponse.getCode() == handle) {
					manager.configResponse.dispatch(aPacket);
				} else if (manager.shopInfoResponse.getCode() == handle) {
					manager.shopInfoResponse.dispatch(aPacket);
				} else if (manager.cacheEntryResponse.getCode() == handle) {
					manager.cacheEntryResponse.dispatch(aPacket);
				} else if (manager.slotMapResponse.getCode() == handle) {
					manager.slotMapResponse.dispatch(aPacket);
					// Slot i is stored under weights[i], so weights must hold at least as many
					// entries as slots.
					for (int i = 0; i < manager.slotMapResponse.slots.size(); i++) {
						UserDataManager
								.getInstance()
								.getProfile()
								.shopList
								.putItem(manager.slotMapResponse.weights[i],
										(ProfileInfo) manager.slotMapResponse.slots
												.get(i));
					}
				} else if (manager.slotListResponse.getCode() == handle) {
					manager.slotListResponse.dispatch(aPacket);
					for (int i = 0; i < manager.slotListResponse.slots.size(); i++) {
						UserDataManager
								.getInstance()
								.getProfile()
								.shopList
								.putItem(manager.slotListResponse.weights[i],
										(ProfileInfo) manager.slotListResponse.slots
												.get(i));
					}
				} else if (manager.settingResponse.getCode() == handle) {
					manager.settingResponse.dispatch(aPacket);
					if (UserDataManager.getInstance().getCallback() != null)
						UserDataManager.getInstance().getCallback()
								.onSelect(manager.settingResponse);
				}
			}
		} catch (JSONException e) {
			// A packet missing its MSG object or HeadCode field ends up here and is skipped after
			// the trace is printed.
			e.printStackTrace();
		}
	}
}
