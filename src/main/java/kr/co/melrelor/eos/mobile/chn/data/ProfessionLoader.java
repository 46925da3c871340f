package kr.co.melrelor.eos.mobile.chn.data;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kr.co.melrelor.eos.mobile.chn.model.ItemCatalog;
import kr.co.melrelor.eos.mobile.chn.model.ItemRecord;

/**
 * Parses the profession file into a SparseArray keyed by ProfessionID.
 */
public class ProfessionLoader extends FileLoader {
	private SparseArray professions;

	public SparseArray getProfessions() {
		return professions;
	}

	@Override
	protected void parse(String txt) {
		// Created once and then kept, so a second parse merges: matching IDs and grades are
		// updated in place and the others remain.
		if (professions == null) {
			professions = new SparseArray();
		}
		try {
			JSONArray array = new JSONObject(txt).getJSONArray("root");
			for (int i = 0; i < array.length(); i++) {

				JSONObject item = array.getJSONObject(i);
				int index = item.optInt("ProfessionID");

				ItemCatalog catalog = (ItemCatalog) professions.get(index);
				if (catalog == null) {
					catalog = new ItemCatalog();
					professions.put(index, catalog);
				}

				catalog.index = item.optInt("ProfessionID");
				catalog.title = item.optString("ProfessionName");
				catalog.key = item.optString("ProfessionType");

				JSONArray grades = item.optJSONArray("GradeDefine");
				for (int j = 0; grades != null && j < grades.length(); j++) {
					JSONObject info = grades.getJSONObject(j);
					// getInt throws when Grade is missing, and that ends the whole parse in the
					// catch below.
					int data = info.getInt("Grade");
					ItemRecord rec = (ItemRecord) catalog.byIndex
							.get(data);
					if (rec == null) {
						rec = new ItemRecord(catalog);
						catalog.byIndex.put(data,rec);
					}

					rec.type = info.optInt("Grade");
					rec.width = info.optInt("MaxPoint");

					JSONObject requirements = info.optJSONObject("Requirement");
					rec.height = requirements.optInt("UserLevel");
					rec.level = requirements.optInt("Point");
					rec.timestamp = requirements.optInt("Money");
				}
			}
		} catch (JSONException e) {
			// On malformed input parsing stops; entries stored before the failure remain.
			e.printStackTrace();
		}
	}
}
