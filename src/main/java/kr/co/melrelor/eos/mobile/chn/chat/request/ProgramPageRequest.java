package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request with code 702 for one page (P1) of the products in category C1 and sub category C2,
 * answered by ProgramPageResponse (703).
 */
public class ProgramPageRequest extends BasePacket {

	private int category;
	private final String categoryKey = "C1";
	private int subCategory;
	private final String subCategoryKey = "C2";
	private int page;
	private final String pageKey = "P1";

	public ProgramPageRequest(int category, int subCategory, int page) {
		this.category = category;
		this.subCategory = subCategory;
		this.page = page;
	}

	@Override
	protected int getCode() {
		return 702;
	}

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		object.put(categoryKey, category);
		object.put(subCategoryKey, subCategory);
		object.put(pageKey, page);

		return object;
	}
}
