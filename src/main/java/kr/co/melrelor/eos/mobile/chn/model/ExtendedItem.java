/*
 * Adds rarity, pricing, ordering and limit fields to the ItemBase fields.
 */
package kr.co.melrelor.eos.mobile.chn.model;

public class ExtendedItem extends ItemBase {
	public int rarity;
	public String extra;
	public double weight;
	public int sellPrice;
	public int sortOrder;
	public int quantityLimit;
}
