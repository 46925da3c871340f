/*
 * Reads ClientCashshopRack.json into a SparseArray of CashshopProductInfo keyed by rack ID. Each
 * entry holds the rack's internal and display names and its short description. It also holds the
 * Event, New and Hot flags from Layout.ShowTag, whether its limitation period has a start, and the
 * names of the products it shows. The constructor creates the map and calls load with the file
 * name, and getRacks returns the map.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.content.Context;
import android.util.SparseArray;

import kr.co.melrelor.eos.mobile.chn.model.CashshopProductInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashshopRackLoader extends FileLoader {

	private final String fileName = "ClientCashshopRack.json";
	
	private final String idKey = "ID";
	private final String internalNameKey = "InternalName";
	private final String nameKey = "Name";
	private final String layoutKey = "Layout";
	private final String showTagKey = "ShowTag";
	private final String isEventKey = "IsEvent";
	private final String isNewKey = "IsNew";
	private final String isHotKey = "IsHot";
	private final String productKey = "Product";
	private final String simpleDescKey = "SimpleDesc";
	private final String limitationKey = "Limitation";
	private final String periodKey = "Period";
	private final String beginKey = "Begin";
	
	private SparseArray racks;
	
	public CashshopRackLoader(Context c){
		racks = new SparseArray();
		load(c, fileName);		
	}
	
	public SparseArray getRacks() {
		return racks;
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
				
				CashshopProductInfo info = new CashshopProductInfo();
				String internalName = obj.getString(internalNameKey);
				info.internalName = internalName;
				
				String name = obj.getString(nameKey);
				info.name = name;
				
				String simpleDesc = obj.optString(simpleDescKey);
				info.simpleDesc = simpleDesc;
				
				// Layout and its nested ShowTag are both required. getJSONObject throws if either
				// is missing, which ends parsing for this row and all later ones.
				JSONObject showTag = obj.getJSONObject(layoutKey).getJSONObject(showTagKey);
				boolean showEvent = showTag.getBoolean(isEventKey);
				info.showEvent = showEvent;
				
				boolean showNew = showTag.getBoolean(isNewKey);
				info.showNew = showNew;
				
				boolean showHot = showTag.getBoolean(isHotKey);
				info.showHot = showHot;
				
				// Limitation.Period is required in the same way as ShowTag.
				JSONObject period = obj.getJSONObject(limitationKey).getJSONObject(periodKey);
				// Only whether Begin is present is kept, not its value. An absent or empty Begin
				// gives hasBegin false.
				if (period.optString(beginKey).length() == 0) {
					info.hasBegin = false;
				} else {
					info.hasBegin = true;
				}

				// These are the Product entries, and only each entry's Name is kept.
				JSONArray gameItems = obj.getJSONArray(productKey);
				for (int j = 0; j < gameItems.length(); j++) {
					JSONObject entryObj = gameItems.getJSONObject(j);
					String productName = entryObj.getString(nameKey);
					info.productNames.add(productName);
				}
				
				int id = obj.getInt(idKey);
				racks.put(id, info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
