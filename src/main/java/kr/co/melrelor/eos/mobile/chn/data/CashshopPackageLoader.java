/*
 * Reads ClientCashshopPackage.json into a SparseArray of CloneableItem objects keyed by package
 * ID, using CloneableItem fields to carry package data. Each item also lists the game items in the
 * package, with their amounts, as Label children. The constructor creates the map and calls load
 * with the file name, and getPackages returns the map.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.content.Context;
import android.util.SparseArray;

import kr.co.melrelor.eos.mobile.chn.model.CloneableItem;
import kr.co.melrelor.eos.mobile.chn.model.Label;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashshopPackageLoader extends FileLoader {

	private final String fileName = "ClientCashshopPackage.json";
	
	private final String idKey = "ID";
	private final String internalNameKey = "InternalName";
	private final String nameKey = "Name";
	private final String optionDescKey = "OptionDesc";
	private final String layoutKey = "Layout";
	private final String gameItemKey = "GameItem";
	private final String isNewKey = "IsNew";
	private final String isHotKey = "IsHot";
	private final String tooltipDescKey = "TooltipDesc";
	private final String iconIdKey = "IconID";
	private final String amountKey = "Amount";
	
	private SparseArray packages;
	
	public CashshopPackageLoader(Context c){
		packages = new SparseArray();
		load(c, fileName);		
	}
	
	public SparseArray getPackages() {
		return packages;
	}
	
	@Override
	protected void parse(String json) {
		JSONObject root;
		try {
			root = new JSONObject(json);
			JSONArray array = root.getJSONArray("root");
			JSONObject obj = null;

			for (int i = 0; i < array.length(); i++) {
				obj = array.getJSONObject(i);
				CloneableItem item = new CloneableItem();
				// Field mapping: ID goes to version, InternalName to name, Name to url, OptionDesc
				// to checksum, TooltipDesc to tag and IconID to depth. The two descriptions become
				// empty strings when absent.
				item.version = obj.getInt(idKey);
				item.name = obj.getString(internalNameKey);
				item.url = obj.getString(nameKey);
				item.checksum = obj.optString(optionDescKey);
				item.tag = obj.optString(tooltipDescKey);
				item.depth = obj.getInt(iconIdKey);
				
				JSONObject layout = obj.getJSONObject(layoutKey);
				// Layout.IsNew goes to visible and Layout.IsHot to enabled. Both are required, so
				// a row without them throws and ends parsing for every later row.
				item.visible = layout.getBoolean(isNewKey);
				item.enabled = layout.getBoolean(isHotKey);

				JSONArray gameItems = obj.getJSONArray(gameItemKey);
				for (int j = 0; j < gameItems.length(); j++) {
					JSONObject entryObj = gameItems.getJSONObject(j);
					Label entry = new Label();
					entry.name = entryObj.getString(nameKey);
					entry.count = entryObj.getInt(amountKey);
					item.children.add(entry);
				}
				
				// The key is the same ID stored in version, so a later row with a duplicate ID
				// replaces the earlier one.
				packages.put(item.version, item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
