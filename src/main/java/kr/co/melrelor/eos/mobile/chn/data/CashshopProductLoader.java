/*
 * Reads ClientCashshopProduct.json into a SparseArray of Section objects keyed by product ID. Each
 * section holds the product's internal name, its option description, its price and the game items
 * it grants with their amounts. The constructor creates the map and calls load with the file name,
 * and getProducts returns the map.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.content.Context;
import android.util.SparseArray;

import kr.co.melrelor.eos.mobile.chn.model.Label;
import kr.co.melrelor.eos.mobile.chn.model.Section;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashshopProductLoader extends FileLoader {

	private final String fileName = "ClientCashshopProduct.json";
	
	private final String idKey = "ID";
	private final String internalNameKey = "InternalName";
	private final String nameKey = "Name";
	private final String optionDescKey = "OptionDesc";
	private final String priceKey = "Price";
	private final String gameItemKey = "GameItem";
	private final String amountKey = "Amount";
	
	private SparseArray products;
	
	public CashshopProductLoader(Context c){
		products = new SparseArray();
		load(c, fileName);		
	}
	
	public SparseArray getProducts() {
		return products;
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
				
				Section section = new Section();
				String name = obj.getString(internalNameKey);
				section.name = name;
				
				String desc = obj.optString(optionDescKey);
				section.description = desc;
				
				// The price is stored in order. optInt gives 0 when Price is missing or not
				// numeric.
				int price = obj.optInt(priceKey);
				section.order = price;

				JSONArray gameItems = obj.getJSONArray(gameItemKey);
				for (int j = 0; j < gameItems.length(); j++) {
					JSONObject entryObj = gameItems.getJSONObject(j);
					Label entry = new Label();
					entry.name = entryObj.getString(nameKey);
					entry.count = entryObj.getInt(amountKey);
					section.entries.add(entry);
				}
				
				// ID is read last, so a row without ID throws after its section is built, and that
				// section is never stored. With duplicate IDs, the later row wins.
				int id = obj.getInt(idKey);
				products.put(id, section);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
