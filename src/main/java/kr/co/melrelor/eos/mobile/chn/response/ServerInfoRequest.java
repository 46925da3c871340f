/*
 * Turns the Data object of a character reply into a ShopState. parseData only unwraps Data and
 * hands it to fill, which reads every key and is also what CharacterData calls for another
 * character. fill overwrites fields in place, so a JSONException from a required key leaves the
 * state half updated. Pro skills go into a freshly built SparseArray keyed by skill id.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import android.util.SparseArray;

import kr.co.melrelor.eos.mobile.chn.model.ShopState;
import kr.co.melrelor.eos.mobile.chn.model.SlotInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply 114 holding the entered character, written into the ShopState given to the constructor.
 * N1 (name), J1 (job) and L1 (level) are required; every other key defaults to 0 or "".
 * CharacterData reads another character's state with the same keys through fill.
 */
public class ServerInfoRequest extends BaseMessage {

	private final String nameKey = "N1";
	private final String guildKey = "G1";
	private final String jobKey = "J1";
	private final String levelKey = "L1";
	private final String startTimeKey = "T1";
	private final String titleKey = "T2";
	// state
	private final String hpKey = "H1";
	private final String maxHpKey = "H2";
	private final String cpKey = "C1";
	private final String maxCpKey = "C2";
	private final String satietyKey = "F1";
	private final String energyKey = "E1";
	private final String maxEnergyKey = "E2";
	private final String hpRegenKey = "R1";
	private final String cpRegenKey = "R2";
	private final String powerKey = "P1";
	// combat
	private final String damageKey = "D1";
	private final String hitKey = "D2";
	private final String criticalKey = "D3";
	private final String defenseKey = "D4";
	private final String evasionKey = "D5";
	private final String criticalEvasionKey = "D6";
	private final String penetrationKey = "D7";
	private final String pvpAttackKey = "D8";
	private final String pvpDefenseKey = "D9";
	// attributes
	private final String fireAttackKey = "A1";
	private final String waterAttackKey = "A2";
	private final String lightningAttackKey = "A4";
	private final String fireDefenseKey = "B1";
	private final String waterDefenseKey = "B2";
	private final String windDefenseKey = "B3";
	private final String lightningDefenseKey = "B4";
	// pro skills, each as SettingResponse (909) reads one: P1 skill, T1 grade, T2 skill points
	private final String proSkillsKey = "S1";
	private final String skillKey = "P1";
	private final String gradeKey = "T1";
	private final String pointKey = "T2";

	/**
	 * The object fill writes into, held by reference, so the caller sees each change directly.
	 */
	private ShopState state;

	/**
	 * state must not be null, since the first line of fill writes through it.
	 */
	public ServerInfoRequest(ShopState state) {
		this.state = state;
	}

	@Override
	public int getCode() {
		return 114;
	}

	@Override
	protected boolean parseData(String json) throws JSONException {
		boolean result = false;

		if (json != null) {
			// getJSONObject throws if Data is absent or is not an object, so such a reply fails
			// instead of returning false.
			fill(new JSONObject(json).getJSONObject("Data"));
			result = true;
		}

		return result;
	}

	/**
	 * Writes the character in data into the state, under the ShopState fields the views read.
	 */
	void fill(JSONObject data) throws JSONException {
		state.shopName = data.getString(nameKey);
		state.message = data.optString(guildKey);
		// J1 and L1 are read after N1 and G1 are stored, so a missing one throws with the name and
		// guild already overwritten.
		state.mode = data.getInt(jobKey);
		state.level = data.getInt(levelKey);
		// optLong keeps the full width of the start time, where optInt would narrow it to an int.
		state.startTime = data.optLong(startTimeKey);
		state.fetchCount = data.optInt(titleKey);

		state.rowCount = data.optInt(hpKey);
		state.colCount = data.optInt(maxHpKey);
		state.menuIndex = data.optInt(cpKey);
		state.sortMode = data.optInt(maxCpKey);
		state.state = data.optInt(satietyKey);
		state.pressCount = data.optInt(energyKey);
		state.queueLength = data.optInt(maxEnergyKey);
		state.lineCount = data.optInt(hpRegenKey);
		state.filterMode = data.optInt(cpRegenKey);
		state.yPos = data.optInt(powerKey);

		state.retryCount = data.optInt(damageKey);
		state.sceneIndex = data.optInt(hitKey);
		state.tabIndex = data.optInt(criticalKey);
		state.uiCount = data.optInt(defenseKey);
		state.viewIndex = data.optInt(evasionKey);
		state.windowIndex = data.optInt(criticalEvasionKey);
		state.xPos = data.optInt(penetrationKey);
		state.arrowCount = data.optInt(pvpAttackKey);
		state.zPos = data.optInt(pvpDefenseKey);

		state.bonusCount = data.optInt(fireAttackKey);
		state.coinCount = data.optInt(waterAttackKey);
		state.discount = data.optInt(lightningAttackKey);
		state.flags = data.optInt(fireDefenseKey);
		state.gems = data.optInt(waterDefenseKey);
		state.itemLevel = data.optInt(windDefenseKey);
		state.hp = data.optInt(lightningDefenseKey);

		// optJSONArray gives null for a missing or non-array S1; the loop's null test then leaves
		// the new pageCache empty.
		JSONArray skills = data.optJSONArray(proSkillsKey);
		// Replaced on every fill, so skills from an earlier reply never linger here, while anyone
		// still holding the old map keeps its stale entries.
		state.pageCache = new SparseArray<SlotInfo>();
		for (int i = 0; skills != null && i < skills.length(); i++) {
			SlotInfo skill = new SlotInfo();
			// A skill entry without P1 throws, ending fill with the earlier entries already in the
			// map.
			skill.level = skills.getJSONObject(i).getInt(skillKey);
			skill.amount = skills.getJSONObject(i).optInt(gradeKey);
			skill.timeLimit = skills.getJSONObject(i).optInt(pointKey);
			// Keyed by skill id, so duplicates collapse: [{P1:3,T1:1},{P1:3,T1:2}] leaves one
			// SlotInfo with amount 2.
			state.pageCache.put(skill.level, skill);
		}
	}
}
