/*
 * Shop product that finds catalog products whose requirements include the selected item, and works
 * out how many times it can be bought from held items and trait values in a ShopState.
 * requirements, traits, matches and counts are not created by this class and must be assigned
 * before collectMatches or calcAvailableCount runs.
 */
package kr.co.melrelor.eos.mobile.chn.model;

import android.util.SparseIntArray;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;

public class ProductData {
	public int code;
	public String title;
	public int price;
	public int stock;
	public int rank;
	public String description;
	public int slot;
	
	public ArrayList<ProfileInfo> requirements;
	public ArrayList<TraitRequirement> traits;
	public ProfileInfo selected;
	public ArrayList<ProductData> matches;
	public int position;
	
	public SparseIntArray counts;
	
	/**
	 * Clears matches, then adds each product across the given catalogs in order that has a
	 * requirement whose itemId equals selected.itemId; the break keeps one product entry from
	 * being added twice.
	 */
	public void collectMatches(ItemCatalog ...cats) {
		matches.clear();
		
		for (final ItemCatalog cat : cats) {
			for (int i = 0; i < cat.byKey.size(); i++) {
				final int code = cat.byKey.keyAt(i);
				final ProductData item = cat.byKey.get(code);
				for (final ProfileInfo req : item.requirements) {
					if (selected.itemId == req.itemId) {
						matches.add(item);
						break;
					}
				}
			}
		}
	}
	
	// Smallest ratio of held amount to required amount over the item requirements and the traits
	public int calcAvailableCount(ShopState state) {
		int avail = -1;
		
		if (requirements.size() > 0) {
			for (final ProfileInfo req : requirements) {
				// Integer division: holding 7 of an item that needs 3 gives 2.
				final int items = state.shopList.getQuantity(req.itemId) / req.count;
				if (avail == -1 || avail > items) {
					avail = items;
				}
			}
		}
		
		// With no requirements avail stays -1 and becomes 0 here.
		if (avail < 0) {
			avail = 0;
		}
		
		int needs = -1;
		if (traits.size() > 0) {
			for (final TraitRequirement req : traits) {
				final TraitRequirement items = state.shopItems.get(req.traitType);
				// Traits missing from shopItems are skipped, so they don't limit the result.
				if (items != null) {
					int res = items.requiredValue / req.requiredValue;
					
					if (needs == -1 || needs > res) {
						needs = res;
					}
				}
			}
		}
		
		if (needs < 0) {
			needs = 0;
		}
		
		// Example: requirements allow 2 and traits allow 1, result 1; with no traits the trait
		// value is ignored; with traits but no requirements the trait value alone is returned.
		int ret = avail;
		if (traits.size() >= 1) {
			if (requirements.size() < 1) {
				ret = needs;
			} else {
				if (needs <= avail) {
					ret = needs;
				}
			}
		}
		
		return ret;
	}
}
