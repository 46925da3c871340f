package kr.co.melrelor.eos.mobile.chn.model;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;

/**
 * A ProfileInfo that carries a list of ItemVariant options; index marks the option whose fields
 * are currently copied onto this item.
 */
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
	 * options starts empty, so selectOption needs entries added first.
	 */
	public SelectedItem() {
		options = new ArrayList();
		discounted = false;
		gift = false;
		limited = false;
		onSale = false;
	}
	
	/**
	 * Overridden so a copy made through a ProfileInfo reference still gets its own options list.
	 */
	@Override
	public ProfileInfo copy() {
		return deepCopy();
	}
	
	/**
	 * Makes the option at slot current by copying all its fields onto this item. slot must be a
	 * valid index, or ArrayList.get throws; a null entry leaves both the item and index unchanged.
	 */
	public void selectOption(int slot) {
		final ItemVariant optItem = (ItemVariant)options.get(slot);
		if (optItem != null) {
			index = slot;
			
			itemId = optItem.itemId;
			itemName = optItem.itemName;
			iconPath = optItem.iconPath;
			description = optItem.description;
			category = optItem.category;
			kind = optItem.kind;
			requiredLevel = optItem.requiredLevel;
			requiredClass = optItem.requiredClass;
			buyPrice = optItem.buyPrice;
			sellPrice = optItem.sellPrice;
			grade = optItem.grade;
			attackMin = optItem.attackMin;
			attackMax = optItem.attackMax;
			defense = optItem.defense;
			magicAttack = optItem.magicAttack;
			magicDefense = optItem.magicDefense;
			hitRate = optItem.hitRate;
			evasion = optItem.evasion;
			criticalRate = optItem.criticalRate;
			attackSpeed = optItem.attackSpeed;
			enchantLevel = optItem.enchantLevel;
			maxEnchantLevel = optItem.maxEnchantLevel;
			strength = optItem.strength;
			dexterity = optItem.dexterity;
			intelligence = optItem.intelligence;
			vitality = optItem.vitality;
			wisdom = optItem.wisdom;
			luck = optItem.luck;
			maxHp = optItem.maxHp;
			maxMp = optItem.maxMp;
			hpRegen = optItem.hpRegen;
			mpRegen = optItem.mpRegen;
			subType = optItem.subType;
			durability = optItem.durability;
			stackable = optItem.stackable;
			tradable = optItem.tradable;
			sellable = optItem.sellable;
			fireAttack = optItem.fireAttack;
			waterAttack = optItem.waterAttack;
			windAttack = optItem.windAttack;
			earthAttack = optItem.earthAttack;
			fireResist = optItem.fireResist;
			waterResist = optItem.waterResist;
			windResist = optItem.windResist;
			earthResist = optItem.earthResist;
			holyAttack = optItem.holyAttack;
			darkAttack = optItem.darkAttack;
			holyResist = optItem.holyResist;
			darkResist = optItem.darkResist;
			moveSpeed = optItem.moveSpeed;
			castSpeed = optItem.castSpeed;
			blockRate = optItem.blockRate;
			counterRate = optItem.counterRate;
			pierceRate = optItem.pierceRate;
			reflectRate = optItem.reflectRate;
			expBonus = optItem.expBonus;
			dropBonus = optItem.dropBonus;
			setId = optItem.setId;
			optionCount = optItem.optionCount;
			socketCount = optItem.socketCount;
			expireDays = optItem.expireDays;
			bindType = optItem.bindType;
			cashPrice = optItem.cashPrice;
			bonusPoint = optItem.bonusPoint;
			saleState = optItem.saleState;
			discountRate = optItem.discountRate;
			originalPrice = optItem.originalPrice;
			limitCount = optItem.limitCount;
			saleStart = optItem.saleStart;
			saleEnd = optItem.saleEnd;
			saleFlag = optItem.saleFlag;
		}
	}
	
	/**
	 * The copy gets its own options list, so adding or removing options on it does not touch this
	 * item's list. ArrayList.clone is shallow, so the ItemVariant entries themselves are shared.
	 */
	public SelectedItem deepCopy() {
		final SelectedItem item = (SelectedItem)super.copy();
		item.options = (ArrayList)options.clone();
		return item;
	}
}
