/*
 * Price amount and currency, starting at 0.0 and an empty string.
 */
package kr.co.melrelor.eos.mobile.chn.model;

public class PriceInfo {
	public double price;
	public String currency;
	
	public PriceInfo() {
		price = 0.0;
		currency = "";
	}
}
