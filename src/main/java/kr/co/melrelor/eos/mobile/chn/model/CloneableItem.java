/*
 * Holds display, naming and version fields plus a children list, and makes shallow copies of
 * itself through Object.clone.
 */
package kr.co.melrelor.eos.mobile.chn.model;

import java.util.ArrayList;

public class CloneableItem implements Cloneable {
	public boolean visible;
	public boolean enabled;
	public int depth;
	public String name;
	public String checksum;
	public String tag;
	public String url;
	public int version;
	public ArrayList children;
	
	public CloneableItem() {
		children = new ArrayList();
	}
	
	/**
	 * super.clone copies each field as is, so the copy shares the same children list; if cloning
	 * throws, the stack trace is printed and null is returned.
	 */
	public CloneableItem copy() {
		CloneableItem item = null;
		
		try {
			item = (CloneableItem)super.clone();			
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		return item;
	}
	
	@Override
	public Object clone() {
		return copy();
	}
}
