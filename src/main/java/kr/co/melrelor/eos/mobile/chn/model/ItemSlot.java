/*
 * Plain holder for a grid size, a base item, a slot count with slot ids, and flags.
 */
package kr.co.melrelor.eos.mobile.chn.model;

import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;

public class ItemSlot {
	public int cols;
	public int rows;
	public ProfileInfo baseItem;
	public int slots;
	public int[] slotIds;
	public int flags;
}
