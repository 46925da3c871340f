/*
 * Item picked for purchase that carries a list of ItemVariant options; choosing an option copies
 * that variant's fields into this item's inherited ProfileInfo fields. Copies made through copy or
 * deepCopy get their own options list but share the variant objects.
 */
package kr.co.melrelor.eos.mobile.chn.model;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;

public class SelectedItem extends ProfileInfo implements Cloneable {
	public ArrayList options;
	public int index;
	public int quantity;
	public String label;
	public String unit;
	public boolean discounted;
	public boolean gift;
	public boolean limited;
	public boolean onSale;
	public boolean checked;
	
	/**
	 * The four flags start false; checked, index and quantity keep Java defaults.
	 */
	public SelectedItem() {
		options = new ArrayList();
		discounted = false;
		gift = false;
		limited = false;
		onSale = false;
	}
	
	@Override
	public ProfileInfo copy() {
		return deepCopy();
	}
	
	/**
	 * slot must be a valid index into options, or get throws; a null entry leaves the item
	 * unchanged, index included.
	 */
	public void selectOption(int slot) {
		final ItemVariant optItem = (ItemVariant)options.get(slot);
		if (optItem != null) {
			// ShopState.addToBasket reads the option at this index to compare levels, so it must
			// match the fields copied below.
			index = slot;
			
			// Copies the variant's stat and identity fields one by one; this item's quantity,
			// label, boolean flags and options are left as they are.
			itemId = optItem.itemId;
			count = optItem.count;
			// Reads the variant's own name field, the one that hides the inherited field.
			name = optItem.name;
			icon = optItem.icon;
			useInfo = optItem.useInfo;
			categoryName = optItem.categoryName;
			id16 = optItem.id16;
			id15 = optItem.id15;
			id14 = optItem.id14;
			price = optItem.price;
			id33 = optItem.id33;
			grade = optItem.grade;
			id20 = optItem.id20;
			attBonus = optItem.attBonus;
			id23 = optItem.id23;
			ia12 = optItem.ia12;
			ia15 = optItem.ia15;
			id21 = optItem.id21;
			id24 = optItem.id24;
			id22 = optItem.id22;
			hitBonus = optItem.hitBonus;
			ia30 = optItem.ia30;
			ia31 = optItem.ia31;
			criHitBonus = optItem.criHitBonus;
			defBonus = optItem.defBonus;
			evasionBonus = optItem.evasionBonus;
			criEvasionBonus = optItem.criEvasionBonus;
			hpBonus = optItem.hpBonus;
			cpBonus = optItem.cpBonus;
			id26 = optItem.id26;
			id27 = optItem.id27;
			cpRegBonus = optItem.cpRegBonus;
			id28 = optItem.id28;
			type = optItem.type;
			ia32 = optItem.ia32;
			extraCount = optItem.extraCount;
			ia21 = optItem.ia21;
			ia22 = optItem.ia22;
			ia05 = optItem.ia05;
			ia06 = optItem.ia06;
			ia08 = optItem.ia08;
			ia07 = optItem.ia07;
			ia09 = optItem.ia09;
			ia10 = optItem.ia10;
			ia33 = optItem.ia33;
			ia11 = optItem.ia11;
			pvp1Bonus = optItem.pvp1Bonus;
			pvp2Bonus = optItem.pvp2Bonus;
			id18 = optItem.id18;
			id19 = optItem.id19;
			id25 = optItem.id25;
			penetrationBonus = optItem.penetrationBonus;
			ia16 = optItem.ia16;
			ia17 = optItem.ia17;
			id29 = optItem.id29;
			ia13 = optItem.ia13;
			ia14 = optItem.ia14;
			ia18 = optItem.ia18;
			categoryCode = optItem.categoryCode;
			ia19 = optItem.ia19;
			ia20 = optItem.ia20;
			remainSeconds = optItem.remainSeconds;
			bindType = optItem.bindType;
			id07 = optItem.id07;
			id08 = optItem.id08;
			id09 = optItem.id09;
			ia57 = optItem.ia57;
			ia59 = optItem.ia59;
			ia60 = optItem.ia60;
			ia66 = optItem.ia66;
			ia70 = optItem.ia70;
			ia71 = optItem.ia71;
			id17 = optItem.id17;
		}
	}
	
	public SelectedItem deepCopy() {
		// The result of super.copy is cast to SelectedItem, so it must produce this runtime class;
		// cloning the ArrayList gives a new list holding the same ItemVariant objects, so editing
		// a variant affects both copies.
		final SelectedItem item = (SelectedItem)super.copy();
		item.options = (ArrayList)options.clone();
		return item;
	}
}
