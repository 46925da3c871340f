/*
 * Catalog of item records and product data in two int-keyed SparseArrays, with a list of distinct
 * product descriptions built on demand.
 */
package kr.co.melrelor.eos.mobile.chn.model;

import android.util.SparseArray;

import java.util.ArrayList;

public class ItemCatalog {
	public SparseArray<ItemRecord> byIndex;
	public SparseArray<ProductData> byKey;
	public int index;
	public String key;
	public String title;
	public String [] names;
	public String subtitle;
	public ArrayList categories;
	
	public ItemCatalog() {
		byIndex = new SparseArray();
		byKey = new SparseArray();
		categories = new ArrayList();
	}
	
	/**
	 * Rebuilds categories from scratch as the distinct descriptions of byKey entries, in key
	 * order; each description is checked against the list so far, so the cost grows with the
	 * square of the count. Example: descriptions A, B, A give [A, B].
	 */
	public void buildCategories() {
		categories.clear();
		
		for (int i = 0; i < byKey.size(); i++) {
			int code = byKey.keyAt(i);
			ProductData item = byKey.get(code);
			boolean exists = false;
			
			for (final String cat : (ArrayList<String>)categories) {
				if (cat.equals(item.description)) {
					exists = true;
					break;
				}
			}
			
			if (exists == false) {
				categories.add(item.description);
			}
		}	
	}
}
