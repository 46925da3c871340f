/*
 * Plain holder pairing a token string with an attempt count.
 */
package kr.co.melrelor.eos.mobile.chn.model;

public class NameValue {
	public String token;
	public int attempts;
}
