/*
 * A ProfileInfo variant with level, quantity, name and options, owned by a SelectedItem; copies
 * get their own options list but share its elements.
 */
package kr.co.melrelor.eos.mobile.chn.model;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;

public class ItemVariant extends ProfileInfo implements Cloneable {
	public int level;
	public int quantity;
	/**
	 * Hides the inherited name field; code that reads name through an ItemVariant reference, as
	 * SelectedItem.selectOption does, gets this one.
	 */
	public String name;
	public ArrayList options;
	final SelectedItem owner;
	
	public ItemVariant(final SelectedItem item) {
		options = new ArrayList();
		owner = item;
	}
	
	@Override
	public ProfileInfo copy() {
		return deepCopy();
	}
	
	public ItemVariant deepCopy() {
		// The result of super.copy is cast to ItemVariant, so it must produce an object of this
		// runtime class; the owner reference is shared with the original.
		final ItemVariant item = (ItemVariant)super.copy();
		item.options = (ArrayList)options.clone();
		return item;
	}
}
