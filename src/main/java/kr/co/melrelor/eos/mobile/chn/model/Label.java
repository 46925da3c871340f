/*
 * Plain holder pairing a name with a count.
 */
package kr.co.melrelor.eos.mobile.chn.model;

public class Label {
	public String name;
	public int count;
}
