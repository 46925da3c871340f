/*
 * Session state for the shop screen: two InventoryManager instances, trait values, a purchase
 * basket capped at ten entries, a sorted search history and a listed item array, plus many display
 * counters. reset clears the collections and bags and drops the page cache; setCallback attaches
 * one listener to both managers. The remaining count is derived from a fixed maximum of 99 by
 * setRemaining and then counted down.
 */
package kr.co.melrelor.eos.mobile.chn.model;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.GuildInfo;
import kr.co.melrelor.eos.mobile.chn.data.InventoryListener;
import kr.co.melrelor.eos.mobile.chn.data.InventoryManager;
import kr.co.melrelor.eos.mobile.chn.data.RankedStats;
import kr.co.melrelor.eos.mobile.chn.popup.MessagePopup;

public class ShopState {
	/**
	 * Set only through setRemaining and decrementRemaining; it can go below zero if decremented
	 * past it.
	 */
	private int remaining;
	public int count;
	public int saleCount;
	/**
	 * Null until setList; clearList sets it back to null, and reset only clears it when it is set.
	 */
	private ArrayList list;
	public ArrayList history;
	public int selectedPos;
	public SparseArray<TraitRequirement> shopItems;
	public SparseArray<Counter> purchaseItems;
	public InventoryManager shopList;
	public InventoryManager purchaseList;
	public int fetchCount;
	public BitmapDrawable icon;
	private final int maxValue;
	public GuildInfo shopInfo;
	public int state;
	public String text;
	public int rowCount;
	public int cost;
	public AchievementData achievements;
	private ArrayList basket;
	public int bonusCount;
	public int coinCount;
	public int slotIndex;
	public int colCount;
	public int gems;
	public int level;
	public int arrowCount;
	/**
	 * Stays null until assigned from outside; getPage returns null then.
	 */
	public SparseArray<SlotInfo> pageCache;
	public String shopName;
	public String message;
	public String headerTitle;
	public String headerSubtitle;
	public long startTime;
	public long rankPoints;
	public int width;
	public int level2;
	public long point;
	public double ratio;
	public int filterMode;
	public int category;
	public int sortMode;
	public int lineCount;
	public int pageSize;
	public int itemLevel;
	public int sceneIndex;
	public int mode;
	public int auxValue;
	public int menuIndex;
	public int uiCount;
	public int pressCount;
	public int tabIndex;
	public int hp;
	public int discount;
	public int windowIndex;
	public int xPos;
	public int yPos;
	public int zPos;
	public int viewIndex;
	public int queueLength;
	public int retryCount;
	public int flags;
	public long loginTime;
	public long logoutTime;
	public long refreshTime;
	public long syncTime;
	public long resetTime;
	public long expireTime;
	public long lastTimeG;
	public long warehouseMoney;
	public int extra;
	public int displayOption;
	public long memberId;
	public long serverTime;
	public int infDungeonCount;
	public int infDungeonMax;
	public int guildCount;
	public int guildMax;
	public int warCount;
	public int warMax;
	
	public ShopState() {
		shopItems = new SparseArray();
		purchaseItems = new SparseArray();
		// shopList is the manager that ProductData.calcAvailableCount asks for held quantities.
		shopList = new InventoryManager(0);
		purchaseList = new InventoryManager(1);	
		maxValue = 99;
		shopInfo = new GuildInfo();
		// Starts at -1, outside any valid list index.
		selectedPos = -1;
		history = new ArrayList();
		basket = new ArrayList();
		pageCache = null;
	}
	
	public SlotInfo getPage(int slot) {
		if (pageCache == null) {
			return null;
		}
		
		return pageCache.get(slot);
	}
	
	public ArrayList getList() {
		return list;
	}
	
	public void reset() {
		icon = null;
		
		// Only bag contents and collections are cleared; listeners set through setCallback are not
		// touched.
		resetLists();
		
		basket.clear();
		history.clear();
		shopInfo.reset();
		shopItems.clear();
		purchaseItems.clear();
		
		if (list != null) {
			list.clear();
		}
		
		// The numeric and text fields keep their values.
		pageCache = null;
	}
	
	public void setCallback(InventoryListener cb) {
		shopList.setListener(cb);
		purchaseList.setListener(cb);
	}
	
	public void resetLists() {
		shopList.clearBags();
		purchaseList.clearBags();
	}
	
	public void setRemaining(int num) {
		// Example: setRemaining(30) gives 69.
		remaining = maxValue - num;
	}
	
	public int getRemaining() {
		return remaining;
	}
	
	public void decrementRemaining() {
		remaining--;
	}
	
	public ArrayList getBasket() {
		return basket;
	}
	
	public void setList(ArrayList nlist) {
		list = nlist;
		// nlist must not be null, since size is read at once; the list is kept by reference, so
		// outside changes show in count only after setList or removeItem runs again.
		count = list.size();
	}
	
	public void removeItem(RankedStats item) {
		// remove uses equals and drops only the first match.
		list.remove(item);
		count = list.size();
	}
	
	/**
	 * An existing entry with the same quantity whose chosen option has the same level absorbs the
	 * item by incrementing its count, even when the basket is full; otherwise a new entry is added
	 * unless ten exist, in which case a popup is shown on the given Context and false is returned.
	 */
	public boolean addToBasket(SelectedItem send, Context c) {
		for (final SelectedItem item : (ArrayList<SelectedItem>)basket) {
			if (item.quantity == send.quantity) {
				// Both items need a valid index into their options, or get throws.
				final ItemVariant existing = (ItemVariant)item.options.get(item.index);
				final ItemVariant added = (ItemVariant)send.options.get(send.index);
				if (existing.level == added.level) {
					item.count++;
					return true;
				}
			}
		}
		
		if (basket.size() >= 10) {
			new MessagePopup(c)
					.setMessage(R.string.cashshop_shoppingbasketend_message_title, R.string.cashshop_shoppingbasketend_message)
					.hideButton()
					.show();
			return false;
		}
		
		// A deep copy is stored so later edits to send don't change the entry's own fields or
		// options list.
		final SelectedItem nitem = send.deepCopy();
		basket.add(nitem);
		return true;
	}
	
	public ArrayList addHistory(String str) {
		history.add(str);
		// Sorted after every add in String natural order; duplicates are kept.
		Collections.sort(history);
		return history;
	}
	
	public ArrayList removeHistory(String str) {
		for (final String rmvitem : (ArrayList<String>)history) {
			if (rmvitem.equals(str)) {
				// The break right after removal ends the for-each before it advances, which avoids
				// ConcurrentModificationException; only the first equal entry goes.
				history.remove(rmvitem);
				break;
			}
		}
		
		return history;
	}
	
	public boolean containsHistory(String str) {
		for (final String item : (ArrayList<String>)history) {
			if (item.equals(str)) {
				return true;
			}
		}
		
		return false;
	}
	
	public void clearList() {
		// Drops the reference without clearing the list and leaves count unchanged.
		list = null;
	}
}
