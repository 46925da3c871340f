/*
 * Server zone entry parsed from a JSON string: id, name, server and login addresses, a crash
 * report URL, load and status numbers, flags, private data strings and a profile URL. The static
 * keys name the JSON fields; KEY_ZONE_LIST is not read in this class.
 */
package kr.co.melrelor.eos.mobile.chn.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ZoneInfo {
	/**
	 * The keys are plain static fields shared across the class.
	 */
	public static String KEY_ZONE_ID = "zone_id";
	public static String KEY_ZONE_NAME = "zone_name";
	public static String KEY_MOBILE_SERVER_IP = "mobile_server_ip";
	public static String KEY_MOBILE_LOGIN_IP = "mobile_login_ip";
	public static String KEY_ZONE_CRASH_URL = "zone_crash_url";
	public static String KEY_ONLINE_NUM = "online_num";
	public static String KEY_STATUS = "status";
	public static String KEY_RECOMMEND_FLAG = "recommend_flag";
	public static String KEY_GAME_PRIVATE = "game_private";
	public static String KEY_CYOU_PRIVATE = "cyou_private";
	public static String KEY_PROFILE_URL = "profile_url";
	public static String KEY_NEW_FLAG = "new_flag";
	public static String KEY_ISP_TYPE = "isp_type";
	public static String KEY_ZONE_LIST = "zone_list";
	
	
	public int zoneId;	//zone_id
    public String zoneName;
    public String mobileServerIp;
    public String mobileLoginIp;
    public String zoneCrashUrl;
    public int onlineNum;
    public int status;
    public int recommendFlag;
    public int newFlag;
    public String gamePrivate;
    public String cyouPrivate;
    public String profileUrl;
    public int ispType;
    
    /**
     * Fields keep Java defaults until parseJson runs.
     */
    public ZoneInfo() {
    	
    }
    
    /**
     * Every field uses an opt getter, so missing keys give 0 or an empty string instead of
     * throwing; only text that isn't a valid JSON object throws, which is caught and printed, and
     * then every field keeps its old value because the constructor fails before any assignment.
     */
    public void parseJson(final String json) {
    	try {
			final JSONObject obj = new JSONObject(json);
			// optInt turns a numeric string such as "12" into 12; a non-numeric value gives 0.
			zoneId = obj.optInt(KEY_ZONE_ID);
			zoneName = obj.optString(KEY_ZONE_NAME);
			ispType = obj.optInt(KEY_ISP_TYPE);
			mobileLoginIp = obj.optString(ZoneInfo.KEY_MOBILE_LOGIN_IP);
			mobileServerIp = obj.optString(KEY_MOBILE_SERVER_IP);
			zoneCrashUrl = obj.optString(KEY_ZONE_CRASH_URL);
			onlineNum = obj.optInt(KEY_ONLINE_NUM);
			status = obj.optInt(KEY_STATUS);
			recommendFlag = obj.optInt(KEY_RECOMMEND_FLAG);
			newFlag = obj.optInt(KEY_NEW_FLAG);
			gamePrivate = obj.optString(KEY_GAME_PRIVATE);
			cyouPrivate = obj.optString(KEY_CYOU_PRIVATE);
			profileUrl = obj.optString(KEY_PROFILE_URL);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
}
