/*
 * Parses user info from "Data", then, through setMode, rearranges the name and title fields using
 * the current profile's shop name from UserDataManager.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoResponse extends BaseMessage {
	public int code;
	public int level;
	public int grade;
	public long timestamp;
	public String title;
	public String content;
	public String name;
	
	public int mode = 0;

	@Override
	public int getCode() { return 0xC9; }
	
	/**
	 * Mode 0 sets name to the profile's shop name. Mode 1 moves the current title into name and
	 * replaces title with the shop name, so it must run after title is set. Any other mode only
	 * records the value.
	 */
	public void setMode(int initMode) {
		mode = initMode;
		
		if ( mode == 0 ) {
			UserDataManager manager = UserDataManager.getInstance();
			name = manager.getProfile().shopName;
		}
		else if ( 1 == mode ) {
			name = title;

			UserDataManager manager = UserDataManager.getInstance();
			title= manager.getProfile().shopName;
		}
	}
	
	@Override
	protected boolean parseData(String data) throws JSONException {
		if ( null == data ) {
			return false;
		}
		
		JSONObject json = new JSONObject(data);
		json = json.getJSONObject("Data");

		code = json.getInt("C1");
		title = json.getString("T1");
		content = json.getString("C2");
		grade = json.getInt("G1");
		
		// Called last so that name receives the "T1" value just parsed; level and timestamp are
		// not read here.
		setMode(1);

		return true;
	}
}
