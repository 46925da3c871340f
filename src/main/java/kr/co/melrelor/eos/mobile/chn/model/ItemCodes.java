/*
 * Twelve string keys G0 through G11 as static fields, alongside twelve integer currency, grade and
 * level counters held per instance.
 */
package kr.co.melrelor.eos.mobile.chn.model;

public class ItemCodes {
	/**
	 * The keys are plain static fields shared by all instances; nothing in this class ties them to
	 * the instance counters.
	 */
	public static String KEY_G0 = "G0";
	public static String KEY_G1 = "G1";
	public static String KEY_G2 = "G2";
	public static String KEY_G3 = "G3";
	public static String KEY_G4 = "G4";
	public static String KEY_G5 = "G5";
	public static String KEY_G6 = "G6";
	public static String KEY_G7 = "G7";
	public static String KEY_G8 = "G8";
	public static String KEY_G9 = "G9";
	public static String KEY_G10 = "G10";
	public static String KEY_G11 = "G11";	
	
	public int gold;
	public int gem;
	public int ticket;
	public int stamina;
	public int coin;
	public int bonus;
	public int exp;
	public int rare;
	public int epic;
	public int legend;
	public int mythic;
	public int level;
}
