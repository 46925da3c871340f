/*
 * Option with a min, max and step range, a name, value and count, starting disabled.
 */
package kr.co.melrelor.eos.mobile.chn.model;

public class OptionEntry {
	public int min;
	public int max;
	public int step;
	public String name;
	public String value;
	public int count;
	public boolean enabled;
	
	public OptionEntry() {
		enabled = false;
	}
}
