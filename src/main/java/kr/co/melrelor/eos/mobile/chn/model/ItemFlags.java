/*
 * Plain holder for visibility and lock flags, a numeric code, priority and kind, and three text
 * fields.
 */
package kr.co.melrelor.eos.mobile.chn.model;

public class ItemFlags {
	public boolean locked;
	public boolean visible;
	public boolean hidden;
	public int code;
	public int priority;	
	public int kind;
	public String title;
	public String link;
	public String caption;
}
