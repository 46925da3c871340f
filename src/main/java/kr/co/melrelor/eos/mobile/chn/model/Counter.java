/*
 * Plain holder for an expiry time and three integer dimensions.
 */
package kr.co.melrelor.eos.mobile.chn.model;

public class Counter {	
	public long expiry;
	public int width;
	public int height;
	public int depth;
}
