/*
 * Holds one item's data parsed from a JSON object with coded keys. fromJson reads the ID-prefixed
 * keys, then calls readExtra for the IA-prefixed keys (which may replace itemId), rebuilds items
 * from ID30 as ItemCodes, reconciles id16 with ia02, and rebuilds subItems from IS02 as
 * OptionData. readExtra in turn may create ProfileSubData and RuneInfo objects and ends with
 * readStats, which fills statsBlock. ProfileSubData, RuneInfo, OptionData and StatsBlock are all
 * constructed with a reference to this item.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import kr.co.melrelor.eos.mobile.chn.model.ItemCodes;
import kr.co.melrelor.eos.mobile.chn.model.PriceInfo;

public class ProfileInfo extends PriceInfo implements Cloneable {
	public int itemId = 0;
	public int count = 0;
	public int icon = 0;
	public int grade = 0;
	public int type = 0;
	public String name = "";
	public String useInfo = "";
	public String setInfo = "";
	public String categoryName;
	public int categoryCode;

	public double id07 = 0;
	public double id08 = 0;
	public double id09 = 0;

	/**
	 * -1 marks a missing ID16; fromJson then falls back to ia02.
	 */
	public int id16 = -1;
	public int level = 0;
	public int id14 = 0;
	public int id15 = 0;

	/**
	 * Also -1 when IA02 is missing, and paired with id16 in fromJson.
	 */
	public int ia02 = -1;
	public int ia59 = 0;
	public int ia60 = 0;
	public int ia12 = 0;
	public int ia13 = 0;
	public int ia14 = 0;
	public int ia15 = 0;
	public int ia16 = 0;
	public int ia17 = 0;
	public int ia18 = 0;
	public int ia19 = 0;
	public int ia20 = 0;
	public int pvp1Bonus = 0;
	public int pvp2Bonus = 0;
	public int attBonus = 0;
	public int hitBonus = 0;
	public int criHitBonus = 0;
	public int defBonus = 0;
	public int evasionBonus = 0;
	public int criEvasionBonus = 0;
	public int hpBonus = 0;
	public int cpBonus = 0;
	public int cpRegBonus = 0;
	public int penetrationBonus = 0;
	public int ia47 = 0;
	public int ia48 = 0;
	public int ia49 = 0;
	public int ia50 = 0;
	public int ia51 = 0;
	public int ia52 = 0;
	public int ia53 = 0;
	public int ia54 = 0;
	public int ia55 = 0;
	public int ia56 = 0;
	public int ia57 = 0;
	public boolean identifiable = false;

	public int ia70 = 0;
	public int ia71 = 0;
	public int ia72 = 0;
	public int ia73 = 0;
	public String ia63;
	public boolean identified = false;
	public String ia65;
	public int ia66 = 0;
	public int ia68a = 0;
	public int ia68b = 0;
	public ProfileSubData extraInfo;

	public RuneInfo detailInfo;
	public int extraCount;
	/**
	 * Created with this item and filled by readStats; it keeps its values when IA76 is absent.
	 */
	public StatsBlock statsBlock = new StatsBlock(this);
	public boolean isNew = false;

	public int ia05 = 0;
	public int ia06 = 0;
	public int ia07 = 0;
	public int ia08 = 0;
	public int ia09 = 0;
	public int ia10 = 0;
	public int ia11 = 0;
	public int ia33 = 0;

	public int ia25 = 0;
	public int ia26 = 0;
	public int reserved = 0;

	public int remainSeconds = 0;
	public int ia30 = 0;
	public int ia31 = 0;
	public int ia32 = 0;

	public int id18 = 0;
	public int id19 = 0;
	public int id20 = 0;
	public int id21 = 0;
	public int id22 = 0;
	public int id23 = 0;
	public int id24 = 0;
	public int id25 = 0;
	public int id26 = 0;
	public int id27 = 0;
	public int id28 = 0;
	public int id29 = 0;

	public int id33 = 0;
	public int id34 = 0;
	public int id35 = 0;
	public int runeAttrCode = 0;
	public int bindType = 0;
	public int id38 = 0;
	public int id39 = 0;
	public int id40 = 0;
	public int id41 = 0;
	public int id42 = 0;
	public int slotIndex = 0;
	public String id43;

	public boolean ia21 = false;
	public boolean ia22 = false;
	public boolean ia23 = false;
	public boolean ia24 = false;
	public boolean ia28 = false;
	public boolean id17 = false;

	public String ia04 = "";
	/**
	 * OptionData built from IS02; fromJson clears it first, so repeated calls do not accumulate
	 * entries.
	 */
	public ArrayList subItems = new ArrayList();
	/**
	 * ItemCodes built from ID30, reached through getItems and cleared each time fromJson parses
	 * ID30.
	 */
	private ArrayList items = new ArrayList();

	/**
	 * Returns the result of super.clone cast to ProfileInfo, or null if that throws
	 * CloneNotSupportedException.
	 */
	public ProfileInfo copy() {
		ProfileInfo info = null;
		try {
			info = (ProfileInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Missing keys read as 0 for ints, false for booleans and an empty string for strings, except
	 * where a default is given; optDouble returns NaN instead, so an absent ID01, ID07, ID08 or
	 * ID09 leaves price, id07, id08 or id09 as NaN.
	 */
	public void fromJson(JSONObject j) {

		price = j.optDouble("ID01");

		itemId = j.optInt("ID02");
		count = j.optInt("ID03");
		// A missing or zero ID03 becomes 1, so count is never 0 after parsing.
		if (count == 0)
			count = 1;

		icon = j.optInt("ID04");

		grade = j.optInt("ID05");
		type = j.optInt("ID06");

		id07 = j.optDouble("ID07");
		id08 = j.optDouble("ID08");
		id09 = j.optDouble("ID09");

		name = j.optString("ID10");
		useInfo = j.optString("ID11");
		setInfo = j.optString("ID12");

		level = j.optInt("ID13");
		id14 = j.optInt("ID14");
		id15 = j.optInt("ID15");
		id16 = j.optInt("ID16", -1);
		id17 = j.optBoolean("ID17");

		id18 = j.optInt("ID18");
		id19 = j.optInt("ID19");
		id20 = j.optInt("ID20");
		id21 = j.optInt("ID21");
		id22 = j.optInt("ID22");
		id23 = j.optInt("ID23");
		id24 = j.optInt("ID24");
		id25 = j.optInt("ID25");
		id26 = j.optInt("ID26");
		id27 = j.optInt("ID27");
		id28 = j.optInt("ID28");
		id29 = j.optInt("ID29");

		id33 = j.optInt("ID33");
		id34 = j.optInt("ID34");
		id35 = j.optInt("ID35");
		runeAttrCode = j.optInt("ID36");
		bindType = j.optInt("ID37");
		id38 = j.optInt("ID38");
		id39 = j.optInt("ID39");
		id40 = j.optInt("ID40");
		id41 = j.optInt("ID41");
		id42 = j.optInt("ID42");
		id43 = j.optString("ID43");
		// slotIndex defaults to -1 when missing, unlike the other ints here.
		slotIndex = j.optInt("ID44", -1);

		// Must run after the ID fields: a non-zero IA01 overrides the itemId read above.
		readExtra(j);
		// The same list object is reused, so references obtained earlier from getItems see the new
		// contents.
		getItems().clear();
		JSONArray array = j.optJSONArray("ID30");
		ItemCodes codes = null;
		for (int i = 0; array != null && i < array.length(); i++) {
			// Each ID30 entry becomes one ItemCodes holding twelve ints read through the ItemCodes
			// key constants; absent keys give 0.
			codes = new ItemCodes();

			JSONObject obj = array.optJSONObject(i);

			codes.level = obj.optInt(ItemCodes.KEY_G0);
			codes.exp = obj.optInt(ItemCodes.KEY_G1);
			codes.gold = obj.optInt(ItemCodes.KEY_G2);
			codes.gem = obj.optInt(ItemCodes.KEY_G3);
			codes.ticket = obj.optInt(ItemCodes.KEY_G4);
			codes.stamina = obj.optInt(ItemCodes.KEY_G5);
			codes.coin = obj.optInt(ItemCodes.KEY_G6);
			codes.bonus = obj.optInt(ItemCodes.KEY_G7);

			codes.rare = obj.optInt(ItemCodes.KEY_G8);
			codes.epic = obj.optInt(ItemCodes.KEY_G9);
			codes.legend = obj.optInt(ItemCodes.KEY_G10);
			codes.mythic = obj.optInt(ItemCodes.KEY_G11);

			getItems().add(codes);
		}

		// ia02 is read here rather than in readExtra, so calling readExtra alone leaves it
		// unchanged.
		ia02 = j.optInt("IA02", -1);

		// each of the two ids falls back to the other one when it is missing
		if (id16 == -1)
			id16 = ia02;
		// id16 has already been patched, so this only changes ia02 when IA02 was absent: ID16 of 4
		// without IA02 gives both 4, and with neither present both stay -1.
		if (ia02 == -1)
			ia02 = id16;

		subItems.clear();
		categoryName = j.optString("IS01");
		categoryCode = j.optInt("IS03");
		JSONArray options = j.optJSONArray("IS02");
		for (int i = 0; options != null && i < options.length(); i++) {
			JSONObject obj = options.optJSONObject(i);
			// Each option holds a reference to this item; od00 to od24 are ints and od26 is a
			// string.
			OptionData option = new OptionData(this);

			option.od00 = obj.optInt("OD00");
			option.od01 = obj.optInt("OD01");
			option.od02 = obj.optInt("OD02");
			option.od03 = obj.optInt("OD03");
			option.od04 = obj.optInt("OD04");
			option.od05 = obj.optInt("OD05");
			option.od06 = obj.optInt("OD06");
			option.od07 = obj.optInt("OD07");
			option.od08 = obj.optInt("OD08");
			option.od09 = obj.optInt("OD09");
			option.od10 = obj.optInt("OD10");
			option.od11 = obj.optInt("OD11");
			option.od12 = obj.optInt("OD12");
			option.od13 = obj.optInt("OD13");
			option.od14 = obj.optInt("OD14");
			option.od15 = obj.optInt("OD15");
			option.od16 = obj.optInt("OD16");
			option.od17 = obj.optInt("OD17");
			option.od18 = obj.optInt("OD18");
			option.od19 = obj.optInt("OD19");
			option.od20 = obj.optInt("OD20");
			option.od21 = obj.optInt("OD21");
			option.od22 = obj.optInt("OD22");
			option.od23 = obj.optInt("OD23");
			option.od24 = obj.optInt("OD24");
			option.od26 = obj.optString("OD26");

			subItems.add(option);
		}
	}

	public ArrayList getItems() {
		return items;
	}

	/**
	 * Can be called on its own to update only the IA-prefixed fields; fromJson runs it after the
	 * ID fields.
	 */
	public void readExtra(JSONObject j) {
		int value = j.optInt("IA01");
		// Only a non-zero IA01 replaces itemId.
		if (value != 0)
			itemId = value;
		// currency is inherited from PriceInfo.
		currency = j.optString("IA03");
		ia04 = j.optString("IA04");

		ia05 = j.optInt("IA05");
		ia06 = j.optInt("IA06");
		ia07 = j.optInt("IA07");
		ia08 = j.optInt("IA08");
		ia09 = j.optInt("IA09");
		ia10 = j.optInt("IA10");
		ia11 = j.optInt("IA11");

		ia12 = j.optInt("IA12");
		ia13 = j.optInt("IA13");
		ia14 = j.optInt("IA14");
		ia15 = j.optInt("IA15");
		ia16 = j.optInt("IA16");
		ia17 = j.optInt("IA17");
		ia18 = j.optInt("IA18");
		ia19 = j.optInt("IA19");
		ia20 = j.optInt("IA20");
		ia59 = j.optInt("IA59");
		ia60 = j.optInt("IA60");

		ia21 = j.optBoolean("IA21");
		ia22 = j.optBoolean("IA22");
		ia23 = j.optBoolean("IA23");
		ia24 = j.optBoolean("IA24");

		ia25 = j.optInt("IA25");
		ia26 = j.optInt("IA26");
		ia28 = j.optBoolean("IA28");
		remainSeconds = j.optInt("IA29");
		ia30 = j.optInt("IA30");
		ia31 = j.optInt("IA31");
		ia32 = j.optInt("IA32");
		ia33 = j.optInt("IA33");

		// IA35 through IA46 map in order onto the twelve named bonus fields.
		pvp1Bonus = j.optInt("IA35");
		pvp2Bonus = j.optInt("IA36");
		attBonus = j.optInt("IA37");
		hitBonus = j.optInt("IA38");
		criHitBonus = j.optInt("IA39");
		defBonus = j.optInt("IA40");
		evasionBonus = j.optInt("IA41");
		criEvasionBonus = j.optInt("IA42");
		hpBonus = j.optInt("IA43");
		cpBonus = j.optInt("IA44");
		cpRegBonus = j.optInt("IA45");
		penetrationBonus = j.optInt("IA46");
		ia47 = j.optInt("IA47");
		ia48 = j.optInt("IA48");
		ia49 = j.optInt("IA49");
		ia50 = j.optInt("IA50");
		ia51 = j.optInt("IA51");
		ia52 = j.optInt("IA52");
		ia53 = j.optInt("IA53");
		ia54 = j.optInt("IA54");
		ia55 = j.optInt("IA55");
		ia56 = j.optInt("IA56");
		ia57 = j.optInt("IA57");
		// IA58 sets identifiable, and IA64, read below, sets identified.
		identifiable = j.optBoolean("IA58");

		ia70 = j.optInt("IA70");
		ia71 = j.optInt("IA71");
		ia72 = j.optInt("IA72");
		ia73 = j.optInt("IA73");

		ia63 = j.optString("IA63");
		identified = j.optBoolean("IA64");

		ia65 = j.optString("IA65");

		ia66 = j.optInt("IA66");
		// IA68 is read only when IA66 equals 6, taking its first two elements; for any other IA66,
		// ia68a and ia68b keep their earlier values.
		if (ia66 == 6) {
			JSONArray arr = j.optJSONArray("IA68");
			ia68a = arr.optInt(0);
			ia68b = arr.optInt(1);
		}

		JSONObject obj = j.optJSONObject("IA69");
		// extraInfo is replaced only when IA69 is present; otherwise it keeps its earlier value,
		// which is null on a fresh object.
		if (obj != null) {
			extraInfo = new ProfileSubData(this);
			extraInfo.gd01 = obj.optInt("GD01");
			extraInfo.gd02 = obj.optInt("GD02");
			extraInfo.gd03 = obj.optInt("GD03");
		}

		JSONObject jSubD = j.optJSONObject("IA67");
		// Same rule for detailInfo and IA67: a new RuneInfo is made only when the object is
		// present.
		if (jSubD != null) {
			detailInfo = new RuneInfo(this);

			detailInfo.ra01 = jSubD.optInt("RA01");
			detailInfo.ra02 = jSubD.optInt("RA02");
			detailInfo.ra03 = jSubD.optInt("RA03");
			detailInfo.ra05 = jSubD.optInt("RA05");
			detailInfo.ra04 = jSubD.optInt("RA04");
			detailInfo.ra06 = jSubD.optInt("RA06");
			detailInfo.ra07 = jSubD.optInt("RA07");
			detailInfo.ra09 = jSubD.optInt("RA09");
			detailInfo.ra08 = jSubD.optInt("RA08");
		}

		extraCount = j.optInt("IA74");
		// A missing IA76 passes null, which readStats ignores.
		readStats(j.optJSONObject("IA76"));
	}

	/**
	 * Copies S01 to S12 into statsBlock; a null argument changes nothing.
	 */
	public void readStats(JSONObject j) {
		if (j != null) {
			statsBlock.s01 = j.optInt("S01");
			statsBlock.s02 = j.optInt("S02");
			statsBlock.s03 = j.optInt("S03");
			statsBlock.s04 = j.optInt("S04");
			statsBlock.s05 = j.optInt("S05");
			statsBlock.s06 = j.optInt("S06");
			statsBlock.s07 = j.optInt("S07");
			statsBlock.s08 = j.optInt("S08");
			statsBlock.s09 = j.optInt("S09");
			statsBlock.s10 = j.optInt("S10");
			statsBlock.s11 = j.optInt("S11");
			statsBlock.s12 = j.optInt("S12");
		}
	}

	@Override
	public Object clone() {
		return copy();
	}
}
