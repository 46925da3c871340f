/*
 * Pairs a trait type with a value and sets a label for types 0 to 3.
 */
package kr.co.melrelor.eos.mobile.chn.model;

public class TraitRequirement {
	public int traitType;
	public int requiredValue;
	public String traitLabel;
	public String description;
	
	public TraitRequirement(int type, int required) {
		traitType = type;
		requiredValue = required;
		
		// Other types leave traitLabel null; in ShopState.shopItems, calcAvailableCount treats
		// requiredValue as the amount held.
		switch (type) {
		case 0:
			traitLabel = "HOPE";
			break;
		case 1:
			traitLabel = "PURITY";
			break;
		case 2:
			traitLabel = "COURAGE";
			break;
		case 3:
			traitLabel = "WELL";
			break;
		}
	}
}
