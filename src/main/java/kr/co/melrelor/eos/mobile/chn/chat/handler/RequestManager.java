/*
 * Holds one reusable response object per pushed packet type and connects a ResponseDispatcher to
 * the socket client so those pushes are parsed into them. setListener stores the listener and
 * registers the dispatcher for all ten head codes, so no push reaches these objects before it is
 * called. The dispatcher reads these package-private fields directly.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import kr.co.melrelor.eos.mobile.chn.chat.PacketListener;
import kr.co.melrelor.eos.mobile.chn.chat.SocketClient;
import kr.co.melrelor.eos.mobile.chn.response.CacheEntryResponse;
import kr.co.melrelor.eos.mobile.chn.response.ConfigResponse;
import kr.co.melrelor.eos.mobile.chn.response.LoginResponse;
import kr.co.melrelor.eos.mobile.chn.response.ForceLogoutMessage;
import kr.co.melrelor.eos.mobile.chn.response.SettingResponse;
import kr.co.melrelor.eos.mobile.chn.response.ShopInfoResponse;
import kr.co.melrelor.eos.mobile.chn.response.SlotListResponse;
import kr.co.melrelor.eos.mobile.chn.response.SlotMapResponse;
import kr.co.melrelor.eos.mobile.chn.response.StatusResponse;
import kr.co.melrelor.eos.mobile.chn.response.TimeResponse2;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

public class RequestManager {
	/**
	 * The same instance is dispatched into for every push of its type and is handed to the
	 * listener each time.
	 */
	LoginResponse loginResponse = new LoginResponse();
	ForceLogoutMessage orderResponse = new ForceLogoutMessage();
	StatusResponse statusResponse = new StatusResponse();
	ConfigResponse configResponse = new ConfigResponse();
	ShopInfoResponse shopInfoResponse = new ShopInfoResponse();
	CacheEntryResponse cacheEntryResponse = new CacheEntryResponse();
	SlotMapResponse slotMapResponse = new SlotMapResponse();
	SlotListResponse slotListResponse = new SlotListResponse();
	SettingResponse settingResponse = new SettingResponse();
	TimeResponse2 timeResponse = new TimeResponse2();
	private PacketListener dispatcher = new ResponseDispatcher(this);
	RequestListener listener;

	public void start() {
		// Seeds the status response from the current profile; the socket registration is left as
		// it is.
		statusResponse.fillRecord(UserDataManager.getInstance().getProfile());
	}

	public void setListener(RequestListener listener) {
		this.listener = listener;
		// Codes are read from the response objects, so a push type added here also needs a branch
		// in ResponseDispatcher to be handled.
		SocketClient.getInstance().setPushListener(dispatcher,
				loginResponse.getCode(), orderResponse.getCode(),
				statusResponse.getCode(), configResponse.getCode(),
				shopInfoResponse.getCode(), cacheEntryResponse.getCode(),
				slotMapResponse.getCode(), slotListResponse.getCode(),
				settingResponse.getCode(), timeResponse.getCode());
	}
}
