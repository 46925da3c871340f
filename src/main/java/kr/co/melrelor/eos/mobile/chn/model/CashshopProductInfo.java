package kr.co.melrelor.eos.mobile.chn.model;

import java.util.ArrayList;

/**
 * One rack of ClientCashshopRack.json, as CashshopRackLoader reads it.
 */
public class CashshopProductInfo {
	public String internalName;
	public String name;
	public String simpleDesc;
	public boolean showEvent;
	public boolean showNew;
	public boolean showHot;
	public boolean hasBegin;
	public ArrayList productNames = new ArrayList();
}
