/*
 * Reads profession data from a JSON text whose top-level "root" array lists professions, and
 * builds a SparseArray of ItemCatalog keyed by ProfessionID. The constructor passes the fixed file
 * name to the inherited load, and parse puts each catalog's grade records into byIndex keyed by
 * Grade and its recipes, as ProductData, into byKey keyed by RecipeID. Catalogs and grade records
 * are looked up before new ones are made, so a repeated ProfessionID or Grade updates the same
 * object.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kr.co.melrelor.eos.mobile.chn.model.ItemCatalog;
import kr.co.melrelor.eos.mobile.chn.model.ItemRecord;
import kr.co.melrelor.eos.mobile.chn.model.ProductData;
import kr.co.melrelor.eos.mobile.chn.model.TraitRequirement;

public class ProfessionLoader extends FileLoader {
	private final String fileName = "MobileProfessionData.json";

	/**
	 * Stays null until parse runs, so getProfessions returns null before then.
	 */
	private SparseArray professions;

	public ProfessionLoader(Context context) {
		load(context, fileName);
	}

	public SparseArray getProfessions() {
		return professions;
	}

	@Override
	protected void parse(String txt) {
		if (professions == null) {
			professions = new SparseArray();
		}
		try {
			JSONArray array = new JSONObject(txt).getJSONArray("root");
			for (int i = 0; i < array.length(); i++) {

				JSONObject item = array.getJSONObject(i);
				int index = item.optInt("ProfessionID");

				// Looking up first means a second entry with the same ProfessionID overwrites the
				// catalog's fields and adds its grades and recipes to the existing maps.
				ItemCatalog catalog = (ItemCatalog) professions.get(index);
				if (catalog == null) {
					catalog = new ItemCatalog();
					professions.put(index, catalog);
				}

				catalog.index = item.optInt("ProfessionID");
				catalog.title = item.optString("ProfessionName");
				catalog.key = item.optString("ProfessionType");
				// subtitle names the skill points, names the captions of the main screen's sections
				catalog.subtitle = item.optString("PointName");
				JSONArray names = item.optJSONArray("MenuName");
				// A missing MenuName gives an empty array rather than null.
				catalog.names = new String[names == null ? 0 : names.length()];
				for (int j = 0; j < catalog.names.length; j++) {
					catalog.names[j] = names.getString(j);
				}

				JSONArray grades = item.optJSONArray("GradeDefine");
				for (int j = 0; grades != null && j < grades.length(); j++) {
					JSONObject info = grades.getJSONObject(j);
					// Grade is read with getInt, so an entry without it throws JSONException and
					// ends the whole parse at that point.
					int data = info.getInt("Grade");
					ItemRecord rec = catalog.byIndex
							.get(data);
					if (rec == null) {
						rec = new ItemRecord(catalog);
						catalog.byIndex.put(data,rec);
					}

					rec.type = info.optInt("Grade");
					rec.label = info.optString("GradeName");
					rec.width = info.optInt("MaxPoint");

					JSONObject requirements = info.optJSONObject("Requirement");
					// The Requirement values land in height, level and timestamp, taken from
					// UserLevel, Point and Money in that order.
					rec.height = requirements.optInt("UserLevel");
					rec.level = requirements.optInt("Point");
					rec.timestamp = requirements.optInt("Money");
				}

				// recipes, keyed by RecipeID
				JSONArray recipes = item.optJSONArray("Recipe");
				for (int j = 0; recipes != null && j < recipes.length(); j++) {
					JSONObject info = recipes.getJSONObject(j);
					ProductData product = new ProductData();
					// RecipeID is read with getInt like Grade, so it is required; product.rank
					// below records the owning profession's id.
					product.code = info.getInt("RecipeID");
					product.title = info.optString("RecipeName");
					product.description = info.optString("Category");
					product.rank = catalog.index;
					product.price = info.optInt("Price");
					product.stock = info.optInt("LearnMoney");
					product.slot = info.optInt("LearnLevel");
					product.selected = new ProfileInfo();
					product.selected.itemId = info.optInt("ItemID");
					// ItemCount defaults to 1 when absent, while a material's Count defaults to 0.
					product.selected.count = info.optInt("ItemCount", 1);
					product.requirements = new ArrayList<ProfileInfo>();
					JSONArray materials = info.optJSONArray("Material");
					for (int k = 0; materials != null && k < materials.length(); k++) {
						ProfileInfo material = new ProfileInfo();
						material.itemId = materials.getJSONObject(k).optInt("ItemID");
						material.count = materials.getJSONObject(k).optInt("Count");
						product.requirements.add(material);
					}
					product.traits = new ArrayList<TraitRequirement>();
					JSONArray traits = info.optJSONArray("Trait");
					for (int k = 0; traits != null && k < traits.length(); k++) {
						product.traits.add(new TraitRequirement(traits.getJSONObject(k).optInt("Type"),
								traits.getJSONObject(k).optInt("Value")));
					}
					// the skill points at which the recipe stops giving points (30), gives few (70), gives some (100)
					product.counts = new SparseIntArray();
					JSONObject points = info.optJSONObject("Point");
					for (int k = 0; points != null && k < points.length(); k++) {
						String key = points.names().getString(k);
						// Keys must be decimal integer strings or parseInt throws
						// NumberFormatException; e.g. {"40": 3} stores count 3 under key 40.
						product.counts.put(Integer.parseInt(key), points.getInt(key));
					}
					product.matches = new ArrayList<ProductData>();
					// Unlike grade records, each recipe is a fresh ProductData, so a repeated
					// RecipeID replaces the earlier recipe.
					catalog.byKey.put(product.code, product);
				}
			}
		} catch (JSONException e) {
			// Parsing stops at the first JSONException; catalogs and recipes already stored stay
			// in professions.
			e.printStackTrace();
		}
	}
}
