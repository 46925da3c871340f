/*
 * Plain holder for an item's name, image, description, grade, counts and two timestamps.
 */
package kr.co.melrelor.eos.mobile.chn.model;

public class ItemDetail {
	public String name;
	public String image;
	public String description;
	public int grade;
	public int sellCount;
	public int stackCount;
	public long expiry;
	public long createdAt;
}
