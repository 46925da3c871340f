/*
 * Reads version, subversion and path from JSON, removing dots from the path.
 */
package kr.co.melrelor.eos.mobile.chn.model;

import org.json.JSONObject;

public class VersionInfo {
	final private String KEY_SUBVERSION = "subversion";
	final private String KEY_PATH = "path";
	final private String KEY_VERSION = "version";
	
	public int subversion;
	public String path;
	public int version;
	
	public VersionInfo fromJson(final JSONObject json) {
		subversion = json.optInt(KEY_SUBVERSION);
		path = json.optString(KEY_PATH);
		// replaceAll takes a regex, so the dot is escaped to match it literally: "a.b.c" becomes
		// "abc". A missing key gives an empty string here, so path is not null.
		path = path.replaceAll("\\.", "");
		version = json.optInt(KEY_VERSION);
		
		return this;
	}
}
