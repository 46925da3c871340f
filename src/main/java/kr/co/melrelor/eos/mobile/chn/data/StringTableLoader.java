/*
 * Loads ClientSharedStringTable.json from the app's files folder into a map from each record's
 * internal name to its message. Loading happens in the constructor, so the map is filled by the
 * time construction ends.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * string table을 읽고 해석한다.
 */
public class StringTableLoader extends FileLoader {
	private final String fileName = "ClientSharedStringTable.json";//파일명
	
	private final String nameKey = "InternalName";// Key값
	private final String messageKey = "message";// message

	private HashMap strings = new HashMap();// string record들에 대한 map

	public StringTableLoader(Context context) {
		load(context, fileName);
	}

	public HashMap getStrings() {
		return strings;
	}

	@Override
	protected void parse(String jsonText) {
		try {
			JSONObject tableObj = new JSONObject(jsonText);
			JSONArray stringArray = tableObj.getJSONArray(rootKey);
			for (int i = 0; i < stringArray.length(); i++) {
				JSONObject stringObj = stringArray.getJSONObject(i);
				String internalName = stringObj.getString(nameKey);
				String message = stringObj.getString(messageKey);
				// A repeated internal name keeps the later message. A record missing either key
				// throws and stops the loop, which keeps the earlier entries.
				strings.put(internalName, message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
