package kr.co.melrelor.eos.mobile.chn.data;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kr.co.melrelor.eos.mobile.chn.model.AchievementData;
import kr.co.melrelor.eos.mobile.chn.model.CashshopProductInfo;
import kr.co.melrelor.eos.mobile.chn.model.ItemCatalog;
import kr.co.melrelor.eos.mobile.chn.model.ItemVariant;
import kr.co.melrelor.eos.mobile.chn.model.Section;
import kr.co.melrelor.eos.mobile.chn.model.SelectedItem;
import kr.co.melrelor.eos.mobile.chn.response.Attachment;
import kr.co.melrelor.eos.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton holding the cached tables read from the app's JSON files.
 */
public class DataManager {

	private CashshopCategoryLoader achievementRecords;
	private CashshopRackLoader rackTable;
	private CashshopProductLoader itemTable;
	private CashshopPackageLoader unitTable;
	private AchievementTable achievementStore;
	private GuildLevelTable patchList;
	private ProfessionLoader skillTable;
	private StringTableLoader stringTable;
	private UserTitleData rewardTable;
	private ForbiddenWordsLoader rackList;

	private static DataManager instance;
	private final String rackIdKey = "R1";// rack ID
	private final String rackOwnedKey = "I1";// rack소유여부(0|1)
	/**
	 * itemsArrayKey and itemIdKey are both "P1", and rackOwnedKey and itemInfoKey are both "I1".
	 * They never collide because each pair is read at a different level: the rack object versus
	 * each item object.
	 */
	private final String itemsArrayKey = "P1";// P-item list
	private final String itemIdKey = "P1"; // item ID
	private final String countKey = "P2"; // item번호(같은종류의 item heap에서의 lot번호)
	private final String itemInfoKey = "I1"; // item정보

	private DataManager() {
	}

	/**
	 * Lazy creation is unsynchronized, so concurrent first calls could each create an instance.
	 */
	public static DataManager getInstance() {
		if (instance == null)
			instance = new DataManager();

		return instance;
	}

	/**
	 * Achievement 등록처리
	 * 
	 * @param achievementData
	 * @param achievementRecord
	 * @param index
	 */
	private void applyAchievement(AchievementData achievementData, AchievementRecord achievementRecord, int index) {
		// index carries the record's point amount; fillAchievements passes record.amount.
		achievementData.points += index;// point누적합산
		achievementData.earnedCount++;// 획득개수증가

		// 해당범주의 획득개수 증가
		switch (achievementRecord.category) {
		case 1:
			achievementData.category1Earned++;
			break;
		case 2:
			achievementData.category2Earned++;
			break;
		case 3:
			achievementData.category3Earned++;
			break;
		case 5:
			achievementData.category5Earned++;
			break;
		case 7:
			achievementData.category7Earned++;
			break;
		case 8:
			achievementData.category8Earned++;
			break;
		case 9:
			achievementData.category9Earned++;
			break;
		}

	}

	/**
	 * 선택된 rack에 선택된 item등록 Item을 Rack에 등록시 처음에는 json obj상태로 등록에 방해를 주므로
	 * Rack에 등록시에는 json포맷이 아닌 obj로 변경및 Rack에 걸수 있는 item추가
	 * 
	 * @param rack
	 *            : 선택rack obj.
	 * @param itemIdx
	 *            :추가하려는 item의 번호
	 * @return :rack+item
	 */
	public SelectedItem addItemToRack(SelectedItem rack, int itemIdx) {
		SelectedItem selectedRack = rack.deepCopy(); // deep copy
		// rack.quantity holds the rack ID that parseRack read from R1. The ID must exist in the
		// rack table, otherwise a NullPointerException is thrown, and nothing here catches it.
		CashshopProductInfo rackInfo = (CashshopProductInfo) rackTable.getRacks().get(rack.quantity);
		selectedRack.label = rackInfo.name;
		selectedRack.discounted = rackInfo.showEvent;
		selectedRack.limited = rackInfo.showNew;
		selectedRack.onSale = rackInfo.showHot;

		Section info = (Section) itemTable.getProducts().get(itemIdx);
		ItemVariant newItem = new ItemVariant(selectedRack);
		// level holds the item ID, as in parseRack.
		newItem.level = itemIdx;
		newItem.quantity = info.order;
		newItem.name = info.description;
		newItem.options = info.entries;
		newItem.extraInfo = rack.extraInfo;

		selectedRack.options.add(newItem);
		selectedRack.index = 0;

		return selectedRack;
	}

	/**
	 * Json data를 Rack Obj. 으로 파싱
	 * 
	 * @param rackObj
	 *            : Json형식의 Rack자료
	 * @return Rack obj.
	 */
	public SelectedItem parseRack(JSONObject rackObj) {
		// Any failure returns null, so callers must check for it. Failures include a missing key,
		// an unknown rack ID or item ID, or a non-boolean I1.
		SelectedItem rack = new SelectedItem();
		try {
			rack.quantity = rackObj.getInt(rackIdKey);
			rack.checked = rackObj.getBoolean(rackOwnedKey);
			rack.reserved = 1;
			CashshopProductInfo rackInfo = (CashshopProductInfo) rackTable.getRacks().get(rack.quantity);
			rack.label = rackInfo.name;
			rack.unit = rackInfo.simpleDesc;
			rack.discounted = rackInfo.showEvent;
			rack.limited = rackInfo.showNew;
			rack.onSale = rackInfo.showHot;
			rack.gift= rackInfo.hasBegin;

			// When P1 is absent, optJSONArray returns null and the loop yields a rack with no
			// items.
			JSONArray optArray = rackObj.optJSONArray(itemsArrayKey);
			for (int i = 0; optArray != null && i < optArray.length(); i++) {
				JSONObject itemObj = optArray.getJSONObject(i);
				ItemVariant variant = new ItemVariant(rack);
				variant.level = itemObj.getInt(itemIdKey);
				variant.quantity = itemObj.getInt(countKey);

				// An item ID missing from the item table throws here, and the whole rack becomes
				// null.
				Section info = (Section) itemTable.getProducts().get(variant.level);
				variant.name = info.description;
				variant.options = info.entries;
				variant.fromJson(itemObj.getJSONObject(itemInfoKey));

				rack.options.add(variant);
			}

			rack.selectOption(rack.index);
		} catch (Exception e) {
			Logger.warn(this, "None RackID->" + rack.quantity);
			e.printStackTrace();
			rack = null;
		}
		return rack;
	}

	/**
	 * Shop 파일들 로딩및 caching 서버를 절감하기 위해 서버에서 전송되는 Json데이터 로부터 자료를 Caching 한다.
	 * 
	 * @param context
	 */
	public void init(Context context) {
		// Each table is created only when null, so repeated calls keep existing caches. After
		// clearCaches nulls a table, the next init reloads it. patchList is loaded by
		// loadSkillData instead.
		if (rackList == null)
			rackList = new ForbiddenWordsLoader(context);

		if (achievementRecords == null)
			achievementRecords = new CashshopCategoryLoader(context);

		if (rackTable == null)
			rackTable = new CashshopRackLoader(context);

		if (itemTable == null)
			itemTable = new CashshopProductLoader(context);

		if (unitTable == null)
			unitTable = new CashshopPackageLoader(context);

		if (achievementStore == null)
			achievementStore = new AchievementTable(context);

		if (stringTable == null)
			stringTable = new StringTableLoader(context);

		if (rewardTable == null)
			rewardTable = new UserTitleData(context);

		if (skillTable == null)
			skillTable = new ProfessionLoader(context);

	}

	/**
	 * 획득된 achievementID에 대한 achievement data를 전송된 achievement data에 등록 전송되는 data는
	 * achievementID만으로 구성되며 이에 대한 achievement database data고 화면의 표시되는 부분이다.
	 * 
	 * @param attachments
	 * @param achievementData
	 */
	public void fillAchievements(ArrayList attachments, //achievementID들의 목록
								AchievementData achievementData) {
		AchievementRecord achievementRecord;
		// The totals below are copied only after applyJobFilter has run.
		achievementStore.applyJobFilter();

		achievementData.totalCount = achievementStore.totalCount;
		achievementData.category1Count = achievementStore.category1Count;
		achievementData.category2Count = achievementStore.category2Count;
		achievementData.category3Count = achievementStore.category3Count;
		achievementData.category5Count = achievementStore.category5Count;
		achievementData.visibleCount = achievementStore.visibleCount;
		achievementData.category8Count = achievementStore.category8Count;
		achievementData.category9Count = achievementStore.category9Count;

		Iterator itr = attachments.iterator();
		while (itr.hasNext()) {
			Attachment attachment = (Attachment) itr.next();
			// Unknown IDs are logged and skipped. Duplicate IDs are counted every time they
			// appear.
			achievementRecord = (AchievementRecord) achievementStore.getEntries().get(attachment.id);

			if (achievementRecord == null) {
				Logger.warn(this, "NONE achievementID->" + attachment.id);
			} else {
				int achievementPoints = achievementRecord.amount;
				applyAchievement(achievementData, achievementRecord, achievementPoints);
			}
		}

		// The caller's list is emptied after processing.
		attachments.clear();
	}

	/**
	 * 로그아웃시에 저장된 Caching data를 모두 제거한다.
	 */
	public void clearCaches() {
		// rackList is emptied but kept, unlike the tables below, which are also nulled.
		if (rackList != null) {
			rackList.getWords().clear();
		}

		if (achievementRecords != null) {
			achievementRecords.getCategories().clear();
			achievementRecords = null;
		}

		if (rackTable != null) {
			rackTable.getRacks().clear();
			rackTable = null;
		}

		if (itemTable != null) {
			itemTable.getProducts().clear();
			itemTable = null;
		}

		if (unitTable != null) {
			unitTable.getPackages().clear();
			unitTable = null;
		}

		if (achievementStore != null) {
			achievementStore.getEntries().clear();
			achievementStore = null;
		}

		if (patchList != null) {
			patchList.getSkills().clear();
			patchList = null;
		}

		if (stringTable != null) {
			stringTable.getStrings().clear();
			stringTable = null;
		}

		if (rewardTable != null) {
			rewardTable.getTitles().clear();
			rewardTable = null;
		}

	}

	/**
	 * These getters throw NullPointerException after clearCaches until init runs again.
	 * getPatchList, getSkillTable and getUnit return null instead, and so does getRackList before
	 * the first init, as a reply decoded during the session load may arrive before init has run.
	 */
	public ArrayList getRackList() {
		return rackList == null ? null : rackList.getWords();
	}

	public HashMap getStringTable() {
		return stringTable.getStrings();
	}

	public SparseArray getRewardTable() {
		return rewardTable.getTitles();
	}

	public SparseArray getAchievementRecords() {
		return achievementRecords.getCategories();
	}

	public SparseArray getUnitTable() {
		return unitTable.getPackages();
	}

	public SparseArray getRackTable() {
		return rackTable.getRacks();
	}

	public SparseArray getItemTable() {
		return itemTable.getProducts();
	}

	/**
	 * Guild skillinfo목록을 돌려준다.
	 * 
	 * @return skill info배렬
	 */
	public ArrayList getPatchList() {
		return patchList == null ? null : patchList.getSkills();
	}

	/**
	 * profession의 skill목록을 돌려준다.
	 * 
	 * @return skill info배렬
	 */
	public SparseArray getSkillTable() {
		return skillTable == null ? null : skillTable.getProfessions();
	}

	/**
	 * profession 목록으로부터 profession을 얻는다.
	 * 
	 * @param index
	 *            : profession Index, [0...ProfessionNum-1]
	 * @return profession레코드
	 */
	public ItemCatalog getUnit(int index) {
		// index is the SparseArray key, so an absent key returns null.
		return skillTable == null ? null : (ItemCatalog) skillTable.getProfessions().get(index);
	}

	/**
	 * data를 load하고 caching한다.
	 * 
	 * @param context
	 */
	public void loadSkillData(Context context) {
		// Loads once. SkillLoader fills the GuildLevelTable's skill list in place, matching
		// entries by name.
		if (patchList == null) {
			patchList = new GuildLevelTable(context);
			new SkillLoader(context,patchList.getSkills());
		}
	}
}
