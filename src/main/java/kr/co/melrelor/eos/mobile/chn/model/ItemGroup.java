/*
 * Named group with a count and an untyped int-keyed SparseArray of values that starts empty.
 */
package kr.co.melrelor.eos.mobile.chn.model;

import android.util.SparseArray;

public class ItemGroup {
	public String key;
	public String name;
	public int count;
	public SparseArray values;
	
	public ItemGroup() {
		values = new SparseArray();
	}
}
