package kr.co.melrelor.eos.mobile.chn.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseIntArray;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.chat.handler.InventoryTask;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.chat.request.EmptyRequest202;
import kr.co.melrelor.eos.mobile.chn.chat.request.EmptyRequest503;
import kr.co.melrelor.eos.mobile.chn.chat.request.ImageRequest;
import kr.co.melrelor.eos.mobile.chn.chat.request.ItemListRequest;
import kr.co.melrelor.eos.mobile.chn.chat.request.ItemRequest;
import kr.co.melrelor.eos.mobile.chn.chat.request.SoulRequest;
import kr.co.melrelor.eos.mobile.chn.response.AttachmentListResponse;
import kr.co.melrelor.eos.mobile.chn.response.IdListResponse;
import kr.co.melrelor.eos.mobile.chn.response.ItemListResponse2;
import kr.co.melrelor.eos.mobile.chn.response.StatusResponse;
import kr.co.melrelor.eos.mobile.chn.response.UnitDataMessage;
import kr.co.melrelor.eos.mobile.chn.model.ItemBase;
import kr.co.melrelor.eos.mobile.chn.model.ProductSummary;
import kr.co.melrelor.eos.mobile.chn.model.ShopState;
import kr.co.melrelor.eos.mobile.chn.model.TraitRequirement;
import kr.co.melrelor.eos.util.Logger;

/**
 * main class for data manage.
 * <br>
 *
 */
public class UserDataManager {
	private static UserDataManager instance;
	public boolean checking;
	public boolean updating;
	/** view callback pointer */
	ListCallback viewListener;
	/** user account name */
	private String accountId;
	/** user profile */
	ShopState profile;
	/** user profile picture */
	private Bitmap picture;
	/** user group list */
	ArrayList groupList = null;
	/** selected item index */
	private int selectedIndex = -1;
	public SparseIntArray levelCounts = new SparseIntArray();
	/** observer list */
	ArrayList<CounterListener> observers = new ArrayList<CounterListener>();
	/** last update time */
	private long lastUpdateTime;
	/** callback pointer */
	private SelectionCallback callback;
	/** item weight keys */
	private ArrayList soulKeys;
	/** item weight list */
	private ArrayList soulWeights;
	/** listener for added soul info */
	private ItemsCallback soulListener;
	/** user item */
	private ProductSummary soulData;
	public int count;

	public String errorMessage;
	public boolean selected;
	public int mode = 0;
	public boolean enabled = false;

	long lastProfileTime;
	long lastFetchTime;
	long lastListTime;

	private UserDataManager() {

	}

	/**
	 * get singleton instance. if instance is null then make new instance.
	 * 
	 * @return singleton instance.
	 */
	public static UserDataManager getInstance() {
		if (instance == null)
			instance = new UserDataManager();
		return instance;
	}

	/**
	 * set selected index
	 * 
	 * @param index
	 */
	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	/**
	 * set start time and notify to observers.
	 * 
	 * @param start
	 */
	public void setProfileHp(long start) {
		if (start != profile.startTime) {
			profile.startTime = start;
			for (CounterListener observer : observers) {
				observer.onStartTime(profile.startTime);
			}
		}
	}

	/**
	 * notify cached count if fetched within 15 seconds, else fetch from server.
	 */
	public void refreshStatus(Context context) {
		if (System.currentTimeMillis() - lastFetchTime < 1500 *10) {
			for (CounterListener observer : observers)
				observer.onCountChanged(getProfile().level2);
		} else {
			PacketTask task = new LoadSoulTask(this, context, new UnitDataMessage());
			task.setCallback(new SoulLoadCallback(this));
			task.execute(new SoulRequest().build());
		}
	}

	public void loadItemImage(Context context, SelectionCallback callback, int index) {
		if (getInstance().getProfile().getPage(index).details != null) {
			callback.onCancel();
			return;
		}
		PacketTask task = new LoadItemTask(this, context, new IdListResponse());
		task.setCallback(new ItemLoadCallback(this, index, callback));
		task.execute(new ItemRequest(index).build());

	}

	/**
	 * set profile picture.
	 * 
	 * @param picture
	 */
	public void setPicture(Bitmap picture) {
		this.picture = picture;
	}

	/**
	 * set account id name
	 * 
	 * @param id
	 */
	public void setAccountId(String id) {
		accountId = id;
	}

	/**
	 * set group list. null is ignored.
	 * 
	 * @param groupList
	 */
	public void setGroupList(ArrayList groupList) {
		if (groupList != null)
			this.groupList = groupList;
	}

	/**
	 * set user profiles.
	 * 
	 * @param profile
	 */
	public void setProfile(ShopState profile) {
		setProfile(profile, true);
	}

	public void setProfile(ShopState profile, boolean notifyCampaign) {
		this.profile = profile;
		if (notifyCampaign) {

			viewListener.onDetailLoaded(profile);
		}
	}

	public void setSoulData(ProductSummary soul) {
		soulData = soul;
	}

	/** remove item weight. */
	public void removeWeight(ProfileInfo weight) {
		int index = soulKeys.indexOf(weight);
		soulKeys.remove(index);
		soulWeights.remove(index);
	}

	/**
	 * put item weight.
	 * 
	 * @param weight
	 * @param value
	 */
	public void putWeight(ProfileInfo weight, double value) {
		if (soulKeys == null)
			soulKeys = new ArrayList();
		if (soulWeights == null)
			soulWeights = new ArrayList();
		soulKeys.add(weight);
		int index = soulKeys.indexOf(weight);
		soulWeights.add(index, value);
	}

	public void setSoulListener(ItemsCallback listener) {
		soulListener = listener;
	}

	public void addObserver(CounterListener listener) {
		if (!observers.contains(listener))
			observers.add(listener);
	}

	public void setViewListener(ListCallback listener) {
		viewListener = listener;
	}

	public void setCallback(SelectionCallback callback) {
		this.callback = callback;
	}

	/**
	 * reload group list.
	 * 
	 * @param attach
	 *            true to load with progress dialog, false to load without it.
	 * @param context
	 *            current context
	 */
	public void reloadGroups(boolean attach, Context context) {
		loadGroups(attach, context, false);
	}

	/**
	 * reload group list from server if group list is null, force reload is
	 * true, or the list was loaded more than 5 seconds ago. otherwise pass
	 * the loaded list to the view.
	 * 
	 * @param attach
	 *            true to load with progress dialog, false to load without it.
	 * @param context
	 *            current context
	 * @param reload
	 *            force reload to server
	 */

	public void loadGroups(boolean attach, Context context, boolean reload) {
		if (!reload && groupList != null && System.currentTimeMillis() - lastListTime < 5 * 1000) {
			viewListener.onMoreLoaded(groupList);
		} else {
			InventoryTask task;
			if (attach) {
				task = new InventoryTask(context);
			} else
				task = new LoadGroupTask(this, context);
			task.setCallback(new StartTimeListener(this));
			task.execute(new EmptyRequest202().build());
		}
	}

	/**
	 * add soul values to profile and notify soul listener.
	 * 
	 * @param souls
	 */
	public void addSouls(TraitRequirement... souls) {
		for (TraitRequirement item : souls) {
			TraitRequirement soulOld = profile.shopItems.get(item.traitType);
			soulOld.requiredValue += item.requiredValue;
			item.description = soulOld.description;
		}
		Logger.error(this, "addSoulInfo");

		if (soulListener != null) {
			soulListener.onItems(souls);
		}
	}

	/**
	 * get weight of the item.
	 * 
	 * @param name
	 * @return
	 */
	public double getWeight(ProfileInfo name) {
		int index = soulKeys.indexOf(name);
		return (Double) soulWeights.get(index);
	}

	public String getAccountId() {
		return accountId;
	}

	/**
	 * load group list. shows progress dialog if not loaded yet.
	 * 
	 */
	public void loadSouls(Context context) {
		if (groupList == null)
			reloadGroups(true, context);
		else
			reloadGroups(false, context);
	}

	/** remove observer */
	public void removeObserver(CounterListener listener) {
		observers.remove(listener);
	}

	public boolean containsGroup(String code) {
		for (ItemBase group : (ArrayList<ItemBase>) getGroupList()) {
			if (group.code.equals(code))
				return true;
		}
		return false;
	}

	/**
	 * notify index to observers.
	 * 
	 * @param seq
	 */
	public void notifyIndex(int seq) {
		for (CounterListener observer : observers) {
			observer.onIndexChanged(seq);
		}
	}

	/**
	 * set end time and notify to observers.
	 * 
	 * @param end
	 */
	public void setRankPoints(long end) {
		if (end != profile.rankPoints) {
			profile.rankPoints = end;
			for (CounterListener observer : observers) {
				observer.onEndTime(profile.rankPoints);
			}
		}
	}

	/** reset all datas and clear */
	public void reset() {
		clearAll();
		viewListener = null;
		accountId = null;
		if (picture != null)
			picture.recycle();
		picture = null;
		soulData = null;
		errorMessage = "";
		selectedIndex = -1;
	}

	/**
	 * fetch profile list. view will update if list loaded.
	 * 
	 * @param context
	 */
	public void loadProfile(Context context) {
		if (profile.getList() != null && System.currentTimeMillis() - lastProfileTime < 15000) {
			viewListener.onListLoaded(profile.getList());
		} else {
			PacketTask task = new PacketTask(context, new ItemListResponse2());
			task.setCallback(new ResponseListener(this));
			task.execute(new EmptyRequest503().build());
		}
	}

	/**
	 * set current score and notify to observers
	 * 
	 * @param score
	 */
	public void setProfileScore(long score) {
		if (score != profile.lastTimeG) {
			profile.lastTimeG = score;
			for (CounterListener observer : observers) {
				observer.onElapsed(profile.lastTimeG);
			}
		}
	}

	/** get selected index */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setLastUpdateTime(long time) {
		lastUpdateTime = time;
	}

	public void loadItems(Context context) {
		PacketTask task = new NoProgressTask(this, context, new StatusResponse());
		task.setCallback(new ProfileDispatcher(this));
		task.execute(new ItemListRequest().build());
	}

	/**
	 * get profile picture.
	 * 
	 * @return proifle picture
	 */
	public Bitmap getPicture() {
		return picture;
	}

	/** load attachment list of profile. */
	public void loadSoulImage(Context context) {
		if (profile.achievements != null) {
			viewListener.onItemLoaded(profile.achievements);
		} else {
			PacketTask task = new PacketTask(context, new AttachmentListResponse());
			task.setCallback(new NewItemListener(this));
			task.execute(new ImageRequest().build());
		}
	}

	/**
	 * get user item. can be null.
	 * 
	 * @return user item
	 */
	public ProductSummary getSoulData() {
		return soulData;
	}

	/**
	 * return 0 if item unavailable, return item value if item available.
	 * 
	 * @return
	 */
	public int getSoulLevel() {
		return (soulData == null || soulData.count < 0) ? 0 : soulData.count;
	}

	/**
	 * user profile value. created if not set.
	 * 
	 * @return {@link ShopState}
	 */
	public ShopState getProfile() {
		if (profile == null)
			profile = new ShopState();
		return profile;
	}

	/**
	 * to know user account is existed.
	 * 
	 * @return account is existed or not.
	 */
	public boolean hasAccountId() {
		return profile != null && profile.shopName != null && profile.shopName.length() != 0;
	}

	/** clear all of data. */
	public void clearAll() {
		ImageCache.getInstance().clear();
		observers.clear();
		clearWeights();
		if (profile != null)
			profile.reset();
		profile = null;
		groupList = null;
	}

	/**
	 * get group(segment) list.
	 * 
	 * @return group list
	 */
	public ArrayList getGroupList() {
		return groupList == null ? new ArrayList() : groupList;
	}

	/**
	 * get selection callback
	 */
	public SelectionCallback getCallback() {
		return callback;
	}
	/**
	 * get item weight key.
	 * 
	 * @return {@link ArrayList} list of {@link ProfileInfo}
	 */
	public ArrayList getSoulKeys() {
		if (soulKeys == null)
			soulKeys = new ArrayList();
		return soulKeys;
	}
	/** clear item weights. */
	public void clearWeights() {
		if (soulKeys != null)
			soulKeys.clear();
		if (soulWeights != null)
			soulWeights.clear();
	}

}
