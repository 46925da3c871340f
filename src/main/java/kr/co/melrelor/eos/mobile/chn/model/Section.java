package kr.co.melrelor.eos.mobile.chn.model;

import java.util.ArrayList;

public class Section {
	public String name;
	public String description;
	public int order;
	public ArrayList entries;
	
	/**
	 * entries starts as an empty list, not null.
	 */
	public Section() {
		entries = new ArrayList();
	}
}
