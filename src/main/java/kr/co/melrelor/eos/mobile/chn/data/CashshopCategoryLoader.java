/*
 * Builds a two-level tree of cash shop categories from ClientCashshopCategory.json and keeps it in
 * a SparseArray. The constructor creates the map and then calls load with the file name, and parse
 * fills the map from the JSON text. Slot 0 holds a fixed New&Hot group with an "all" child. Each
 * top-level category also gets its own New&Hot child at slot 0 of its values.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.content.Context;
import android.util.SparseArray;

import kr.co.melrelor.eos.mobile.chn.model.ItemGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashshopCategoryLoader extends FileLoader {

	private final String fileName = "ClientCashshopCategory.json";
	private final String idKey = "ID";
	private final String internalNameKey = "InternalName";
	private final String nameKey = "Name";
	private final String indexKey = "Index";
	private final String parentKey = "Parent";
	private SparseArray categories;
	
	public CashshopCategoryLoader(Context c){
		categories = new SparseArray(); 
		load(c, fileName);		
	}
	
	public SparseArray getCategories() {
		return categories;
	}
	
	@Override
	protected void parse(String json) {
		JSONObject root;
		try {
			root = new JSONObject(json);
			JSONArray array = root.getJSONArray("root");
			JSONObject obj = null;
			ItemGroup hotgroup=new ItemGroup();
			hotgroup.count=0;
			hotgroup.name="New&Hot";
			hotgroup.key="New&Hot";
			
			// Key 0 is reserved for this group, so a top-level row whose Index is 0 would replace
			// it.
			categories.put(0, hotgroup);
			ItemGroup allGroup=new ItemGroup();
			allGroup.count=0;
			allGroup.name="all";
			allGroup.key="全体";
			hotgroup.values.put(0, allGroup);
			
			for (int i = 0; array != null && i < array.length(); i++) {
				obj = array.getJSONObject(i);
				ItemGroup group = new ItemGroup();
				// ID goes into count, InternalName into name and Name into key. Child rows match
				// their Parent against name.
				group.count = obj.getInt(idKey);
				group.name = obj.getString(internalNameKey);
				group.key = obj.getString(nameKey);
				int key = obj.getInt(indexKey);
				String parentName = obj.optString(parentKey);
				
				// optString returns an empty string when Parent is absent, so a missing parent
				// also takes this branch.
				if (parentName == null || parentName.length() == 0) {
					// top-level category, gets its own New&Hot child
					ItemGroup hot=new ItemGroup();
					hot.count=0;
					hot.name="New&Hot";
					hot.key="New&Hot";
					
					group.values.put(0, hot);
					categories.put(key, group);
				} else {
					int index;
					// Only top-level groups are stored in categories. A child whose parent row
					// comes later in the array, or whose parent is itself a child, matches nothing
					// and is not stored.
					for (index = 0; index < categories.size(); index++) {
						int sKey=categories.keyAt(index);
						ItemGroup cateItem = (ItemGroup) categories.get(sKey);
						if (parentName.equals(cateItem.name)) {
							cateItem.values.put(key, group);
							break;
						}
					}
				}
			}
		} catch (JSONException e) {
			// A malformed row stops parsing there, and groups added before it remain in
			// categories.
			e.printStackTrace();
		}
	}
}
