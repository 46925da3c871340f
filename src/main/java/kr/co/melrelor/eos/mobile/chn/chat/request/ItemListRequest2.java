/*
 * Builds the code 518 request from a list of price entries plus paging, mode, grade and other
 * integer settings. toJson first writes the prices as a JSON array under "I1", then writes each
 * scalar under its own two-character key, so every body carries all eleven keys. Page is fixed at
 * 10 and jump at 0, whatever the caller passes.
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import java.util.List;

import kr.co.melrelor.eos.mobile.chn.model.PriceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemListRequest2 extends BasePacket {

	/**
	 * The constructor takes a raw List, and toJson reads each element as PriceInfo, so an element
	 * of any other type fails there with ClassCastException.
	 */
	private List<PriceInfo> items;
	private final String itemsKey = "I1";
	private int page;
	private final String pageKey = "P1";
	private int pageCount;
	private final String pageCountKey = "P2";
	private int mode1;
	private final String mode1Key = "M1";
	private int mode2;
	private final String mode2Key = "M2";
	private int grade;
	private final String gradeKey = "G1";
	private int jump = 0;
	private final String jumpKey = "J1";
	private int c1;
	private final String c1Key = "C1";
	private int c2;
	private final String c2Key = "C2";
	private int c3;
	private final String c3Key = "C3";
	private int subtype;
	private final String subtypeKey = "S1";

	public ItemListRequest2(List items, int pageCount, int mode1, int mode2, int grade,
	                        int c1, int c2, int c3, int subtype) {
		this.items = items;
		// Page is not a parameter, so every instance sends P1 as 10.
		this.page = 10;
		this.pageCount = pageCount;
		this.mode1 = mode1;
		this.mode2 = mode2;
		this.grade = grade;

		this.c1 = c1;
		this.c2 = c2;
		this.c3 = c3;
		this.subtype = subtype;
	}

	@Override
	protected int getCode() { return 518; }

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		// A null list still yields an empty array under I1, so the key is always present; a
		// two-item list sends a two-element array of their price fields in list order.
		if (items != null) {
            JSONArray jsonArray = new JSONArray();
			for (PriceInfo item : items) {
                jsonArray.put(item.price);
			}
            object.put(itemsKey, jsonArray);
		} else {
            object.put(itemsKey, new JSONArray());
		}
		
        object.put(pageKey, page);
        object.put(pageCountKey, pageCount);
        object.put(mode1Key, mode1);
        object.put(mode2Key, mode2);
        object.put(gradeKey, grade);
        object.put(jumpKey, jump);
        object.put(c1Key, c1);
        object.put(c2Key, c2);
        object.put(c3Key, c3);
        object.put(subtypeKey, subtype);
		return object;
	}

}
