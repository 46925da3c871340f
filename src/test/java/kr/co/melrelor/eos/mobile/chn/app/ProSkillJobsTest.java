/*
 * Covers the crafting screens through the Phone harness, and separately the parsing beneath them.
 * Screen tests call openProSkill, which creates the Phone, logs in and opens the Pro Skill screen.
 * section finds a caption in the live view tree and clicks its parent. The last two tests skip the
 * screens: one feeds an entered-character reply to ServerInfoRequest and reads the pages it fills.
 * The other writes a profession file into the app's files directory and reads it back through
 * ProfessionLoader.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.ProfessionLoader;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ItemCatalog;
import kr.co.melrelor.eos.mobile.chn.model.ProductData;
import kr.co.melrelor.eos.mobile.chn.model.ShopState;
import kr.co.melrelor.eos.mobile.chn.response.ServerInfoRequest;
import start.Phone;

/** Crafting (ProSkill): the overview, crafting and learning through the screens, and the tables they rest on. */
@RunWith(RobolectricTestRunner.class)
// as the start: legacy text is 41 px a line, which leaves the make screen's material list 0 px high and rowless
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProSkillJobsTest {
	/**
	 * Null until openProSkill runs, and the parser tests never create one.
	 */
	private Phone phone;

	@After
	public void tearDown() {
		// The null check lets tests that never open the screens get through teardown.
		if (phone != null) {
			phone.stop();
		}
	}

	/** Logs Aldric in and opens the Pro Skill screen; returns it. */
	private String openProSkill() throws Exception {
		// Each screen test builds its Phone here, so this must run before any act.
		phone = new Phone();
		phone.act("tap nvpopup_btn_done");
		phone.logIn("tester", "test1234", "123456", "Aldric", "");
		phone.act("tap mainmenu_btn_proskill");
		return phone.act("show");
	}

	/**
	 * Depth-first search from v for the first TextView whose text equals the caption exactly. It
	 * returns null when none matches, and section then throws a NullPointerException on getParent.
	 */
	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps a section of a ProSkillMainView (its caption's clickable parent, as a finger would). */
	private String section(String caption) throws Exception {
		((View) find(phone.activity().getWindow().getDecorView(), caption).getParent()).performClick();
		// The first show's output is dropped and the second is returned.
		phone.act("show");
		return phone.act("show");
	}

	private String waitFor(String text) throws Exception {
		String screen = "";
		// All the work is in the condition: each pass stores a new show and stops at a match or
		// after 15 shows. The last screen is returned either way.
		for (int i = 0; i < 15 && !(screen = phone.act("show")).contains(text); i++) {
		}
		return screen;
	}

	@Test
	public void overviewShowsEachProSkillWithItsGradeAndPoints() throws Exception {
		String screen = openProSkill();
		// The overview lists Alchemy at 40 of 100 points, with its menu entries and learn entry.
		assertTrue(screen.contains("proskillmain_txt_title TextView \"Alchemy\""));
		assertTrue(screen.contains("progressbar_progress_value TextView \"40/100\""));
		assertTrue(screen.contains("TextView \"Brew\""));
		assertTrue(screen.contains("TextView \"Learn Gem Craft\""));
	}

	@Test
	public void craftingTakesTheMaterialsAndPutsTheProductInTheBag() throws Exception {
		openProSkill();
		// The bracket is how many crafts the material stock allows: 20 small potions at 5 each
		// give 4.
		assertTrue(section("Brew").contains("\"Large Health Potion ( 4 )\""));
		phone.act("tap Large Health Potion ( 4 )");
		// buy 2 of the material from the shop (422 -> 423) at its ID33 price, 2 each
		phone.act("tap Small Health Potion");
		phone.act("tap proskillmakeitem_btn_tooltiponeaction");
		phone.act("tap itembuyshop_btn_pluse");
		assertTrue(phone.act("tap nvpopup_btn_done").contains("toast \"Bought.\""));
		// the bought stack is pushed with its count; none is not sold
		assertTrue(phone.act("show").contains("\"22/5\""));
		phone.act("tap Small Health Potion");
		phone.act("tap proskillmakeitem_btn_tooltiponeaction");
		phone.act("type itembuyshop_edit_itemcnt 0");
		// A zero count is refused with the failure toast and buys nothing, so the stock stays at
		// 22.
		assertTrue(phone.act("tap nvpopup_btn_done").contains("toast \"The purchase failed.\""));
		// One making uses 5 of the 22, leaving 17, and yields 5 of the product.
		phone.act("tap proskillmakeitem_btn_make");
		phone.act("tap nvpopup_btn_done");
		assertTrue(waitFor("Making Result").contains("(Large Health Potion)x5"));
		phone.act("tap nvpopup_btn_done");
		// the skill points the craft gave come as a push
		assertTrue(phone.act("show").contains("\"50/100\""));
		// make all reports only its own 3 makings
		phone.act("tap proskillmakeitem_btn_allmake");
		// 17 materials allow 3 more makings at 5 each: 15 are used, 2 are left, and the result
		// lists those 15 products only.
		assertTrue(waitFor("Making Result").contains("(Large Health Potion)x15"));
		phone.act("tap nvpopup_btn_done");
		phone.act("back");
		phone.act("back");
		// 22 small potions less 20 leave no craft
		assertTrue(section("Brew").contains("\"Large Health Potion ( 0 )\""));
		phone.act("tap Home");
		phone.act("tap mainmenu_btn_totalinfo");
		phone.act("show");
		// Read from the profile: 2 materials left, and 20 products, 5 from the single make and 15
		// from make all.
		ShopState profile = UserDataManager.getInstance().getProfile();
		assertEquals(2, profile.shopList.getQuantity(3001));
		assertEquals(20, profile.shopList.getQuantity(3002));
	}

	@Test
	public void learningARecipeAddsItToTheSkill() throws Exception {
		openProSkill();
		// Learn Alchemy lists the recipes not yet known. Learning one adds its ID, 4, to the
		// details of profession page 4 and drops it from the list.
		assertTrue(section("Learn Alchemy").contains("r_proskilllearn_itemname TextView \"Mana Potion\""));
		phone.act("tap Mana Potion");
		assertTrue(phone.act("tap nvpopup_btn_done").contains("toast \"You learned Mana Potion.\""));
		assertTrue(UserDataManager.getInstance().getProfile().getPage(4).details.contains(4));
		assertTrue(!phone.act("show").contains("\"Mana Potion\""));
		// a grade (908 -> 909): level 35 and 40 points meet Journeyman's 20 and 30
		phone.act("tap Journeyman Alchemist");
		assertTrue(phone.act("tap nvpopup_btn_done").contains("toast \"You learned Journeyman Alchemist.\""));
		// The grade raises the point cap, so 40/100 becomes 40/200, and the page's amount goes to
		// 2.
		assertTrue(phone.act("show").contains("\"40/200\""));
		assertEquals(2, UserDataManager.getInstance().getProfile().getPage(4).amount);
	}

	@Test
	public void extractingAnItemGivesItsMaterialsAndTipsTurnTheirPages() throws Exception {
		openProSkill();
		String list = section("Extract");
		// Chain Mail needs 30 Gem Craft points, Aldric has 20
		assertTrue(list.contains("\"Not enough points to extract. Gem Craft(30)\""));
		phone.act("tap Chain Mail");
		// The extract button stays disabled for an item whose points fall short.
		assertTrue(!phone.activity().findViewById(R.id.proskillother_btn_extract).isEnabled());
		phone.act("tap Iron Sword");
		phone.act("tap proskillother_btn_extract");
		String result = waitFor("Extraction Result");
		assertTrue(result.contains("Used up(Iron Sword)x1") && result.contains("You got an item.(Iron Ore)x1"));
		// The sword is used up, so no stack of 1001 is left in the shop list.
		assertNull(UserDataManager.getInstance().getProfile().shopList.findItem(1001));
		// the ore's stack is pushed with its count after the sword's slot is cleared
		assertEquals(42, UserDataManager.getInstance().getProfile().shopList.getQuantity(4001));
		phone.act("tap nvpopup_btn_done");
		assertTrue(!phone.act("show").contains("\"Iron Sword\""));
		phone.act("tap Home");
		phone.act("tap mainmenu_btn_tip");
		phone.act("tap Getting Started");
		// Tip pages turn both ways: right reaches 2/2, and left returns to 1/2.
		phone.act("tap tipcontent_btn_arrowr");
		assertTrue(phone.act("show").contains("tipcontent_txt_page TextView \"2/2\""));
		phone.act("tap tipcontent_btn_arrowl");
		assertTrue(phone.act("show").contains("tipcontent_txt_page TextView \"1/2\""));
	}

	@Test
	public void enteredCharacterReplyFillsTheProSkills() throws Exception {
		ShopState state = new ShopState();
		// The reply has head code 114 and one S1 entry, for profession 4. Its T1 goes to amount
		// and T2 to timeLimit, and a profession missing from S1 stays null.
		assertTrue(new ServerInfoRequest(state).dispatch(new JSONObject("{\"MSG\":{\"HeadCode\":114,\"Data\":{\"N1\":\"A\",\"J1\":1,\"L1\":3,"
				+ "\"S1\":[{\"P1\":4,\"T1\":2,\"T2\":35}]}}}")));
		assertEquals(2, state.getPage(4).amount);
		assertEquals(35, state.getPage(4).timeLimit);
		assertNull(state.getPage(3));
	}

	@Test
	public void professionTableReadsGradesAndRecipes() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		// The loader reads MobileProfessionData.json from the app's files directory, so a
		// one-profession file is written there first.
		Files.write(new File(dir, "MobileProfessionData.json").toPath(), ("{\"root\":[{\"ProfessionID\":4,\"PointName\":\"Alchemy\","
				+ "\"MenuName\":[\"Brew\"],\"GradeDefine\":[{\"Grade\":1,\"GradeName\":\"Apprentice\",\"MaxPoint\":100,\"Requirement\":{\"Money\":5}}],"
				+ "\"Recipe\":[{\"RecipeID\":3,\"RecipeName\":\"P\",\"ItemID\":3002,\"ItemCount\":5,\"LearnMoney\":900,\"Point\":{\"30\":80},"
				+ "\"Material\":[{\"ItemID\":3001,\"Count\":5}]}]}]}").getBytes(StandardCharsets.UTF_8));
		// Entry 4 is an ItemCatalog: MenuName fills names, GradeDefine entries go into byIndex by
		// Grade, and Recipe entries go into byKey by RecipeID.
		ItemCatalog alchemy = (ItemCatalog) new ProfessionLoader(RuntimeEnvironment.getApplication()).getProfessions().get(4);
		assertEquals("Brew", alchemy.names[0]);
		assertEquals("Apprentice", alchemy.byIndex.get(1).label);
		ProductData potion = alchemy.byKey.get(3);
		// Each ProductData holds its profession ID as rank, LearnMoney as stock, ItemCount in
		// selected.count, each Material count in requirements and the Point table in counts, so
		// point 30 maps to 80.
		assertEquals(4, potion.rank);
		assertEquals(900, potion.stock);
		assertEquals(5, potion.selected.count);
		assertEquals(5, potion.requirements.get(0).count);
		assertEquals(80, potion.counts.get(30));
	}
}
