/*
 * Reads a download's URL, checksum and local path from a JSON object.
 */
package kr.co.melrelor.eos.mobile.chn.model;

import org.json.JSONObject;

public class DownloadInfo {
	final private String KEY_URL = "URL";
	final private String KEY_CHECKSUM = "Checksum";
	final private String KEY_LOCAL_PATH = "LocalPath";
	
	public String url;
	public String checksum;
	public String localPath;
	
	/**
	 * optString yields an empty string for a missing key; returning this lets the call be chained
	 * after construction.
	 */
	public DownloadInfo fromJson(final JSONObject json) {
		url = json.optString(KEY_URL);
		checksum = json.optString(KEY_CHECKSUM);
		localPath = json.optString(KEY_LOCAL_PATH);
		
		return this;
	}
}
