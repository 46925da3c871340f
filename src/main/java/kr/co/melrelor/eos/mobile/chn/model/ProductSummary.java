package kr.co.melrelor.eos.mobile.chn.model;

/**
 * Plain holder of a count, three strings and an enabled flag.
 */
public class ProductSummary {
	public int count;
	public String name;
	public String text;
	public String title;
	public boolean enabled;
}
