package kr.co.melrelor.eos.mobile.chn.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.PriceInfo;
import kr.co.melrelor.eos.mobile.chn.model.ShopState;
import kr.co.melrelor.eos.mobile.chn.response.RankResponse;
import kr.co.melrelor.eos.mobile.chn.response.ScoreResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import start.Phone;

/** Auction, through the screens: Aldric (tester) sells, Brienne (player2) buys. */
@RunWith(RobolectricTestRunner.class)
public class AuctionJobsTest {
	private Phone phone;

	@Before
	public void setUp() throws Exception {
		phone = new Phone();
	}

	@After
	public void tearDown() {
		phone.stop();
	}

	private String act(String line) throws Exception {
		return phone.act(line);
	}

	/** Past the patch popup, logs in and enters the character (player2's second password is 0427). */
	private void logIn(String id, String password, String code, String name) throws Exception {
		act("tap nvpopup_btn_done");
		phone.logIn(id, password, code, name, "0427");
	}

	/** Taps a cell of the shown bag grid; returns its item. */
	private ProfileInfo pickSlot(int position) throws Exception {
		GridView grid = (GridView) phone.activity().findViewById(R.id.inventory_ly_bag).findViewById(R.id.inventory_gid_inven);
		grid.performItemClick(grid.getChildAt(position), position, position);
		act("show");
		return (ProfileInfo) grid.getItemAtPosition(position);
	}

	/** The sales list's rows by name, once they are as expected or after a bounded while. */
	private String rowsUntil(String expected) throws Exception {
		String rows = "";
		for (int i = 0; i < 12 && !rows.equals(expected); i++) {
			act("show");
			ListView list = (ListView) phone.activity().findViewById(R.id.auctionsellstate_listview);
			rows = "";
			for (int j = 0; list != null && j < list.getAdapter().getCount(); j++) {
				rows += ((ProfileInfo) list.getAdapter().getItem(j)).name + ";";
			}
		}
		return rows;
	}

	/** The screen once it shows text (money counts on the bottom bar), or after a bounded while. */
	private String showUntil(String text) throws Exception {
		String screen = act("show");
		for (int i = 0; i < 10 && !screen.contains(text); i++) screen = act("show");
		return screen;
	}

	private Object shown() {
		return FragmentNavigator.getInstance().getMainFragment(phone.activity());
	}

	private void goToAuction() throws Exception {
		act("tap mainmenu_btn_totalinfo");
		act("tap totalinfo_ly_auction");
	}

	/** Registers 20 Small Health Potions at 50 a piece, buys them as Brienne, and settles the money as Aldric. */
	@Test
	public void soldByOneBoughtByAnotherAndSettled() throws Exception {
		logIn("tester", "test1234", "123456", "Aldric");
		goToAuction();
		act("tap auctionmain_btn_regist");
		// an item of types 2 and 3 whose time has run down is refused
		ProfileInfo potion = pickSlot(1);
		potion.type = 2;
		potion.ia32 = 1;
		assertTrue(act("tap inventory_btn_itemaction").contains("toast \"The registration time is wrong.\""));
		potion.type = 0;
		act("tap inventory_btn_itemaction");
		String regist = act("show");
		// the price offered is the item's own price per piece
		assertTrue(regist, regist.contains("autionregist_txt_usableslote TextView \"7/10\"") && regist.contains("autionregist_edit_onevalues MoneyEditView \"2\""));
		// refused: no free slot, the fee not covered, and the server's replies
		SaleRegistFragment page = (SaleRegistFragment) shown();
		ShopState me = UserDataManager.getInstance().getProfile();
		me.width = me.count;
		page.onResumeAfterRefresh();
		assertTrue(act("tap autionregist_btn_sell").contains("toast \"No free sale slots.\""));
		me.width = 10;
		page.onResumeAfterRefresh();
		act("type autionregist_edit_onevalues 50");
		act("type autionregist_edit_onevalueg 0");
		long money = me.startTime;
		me.startTime = 0;
		assertTrue(act("tap autionregist_btn_sell").contains("toast \"The registration failed.\""));
		me.startTime = money;
		ScoreResponse refused = new ScoreResponse();
		refused.rank = 5;
		new SaleRegistCallback(page).onUpdate(refused);
		assertEquals("Only level 10 and above can do this.", ShadowToast.getTextOfLatestToast());
		refused.rank = 3;
		new SaleRegistCallback(page).onUpdate(refused);
		assertEquals("The registration failed.", ShadowToast.getTextOfLatestToast());
		assertTrue(act("tap autionregist_btn_sell").contains("toast \"The item was registered.\""));
		// the fee of 1% of 1000 comes off the money on the bottom bar: 1250000 less 10
		assertTrue(showUntil("TextView \"990\"").contains("TextView \"990\""));
		phone.logOut();
		logIn("player2", "pass5678", "654321", "Brienne");
		goToAuction();
		act("tap auctionmain_btn_salepurchase");
		act("tap Consumables");
		act("tap Potions");
		String list = act("show");
		assertTrue(list.contains("\"Small Health Potion\""));
		assertTrue(list.contains("\"Seller Aldric\""));
		act("tap Small Health Potion");
		// the server's refusals each show their own message
		RankResponse reply = new RankResponse();
		String[] says = { "Sold", "Stopped", "Nothing to buy.", "Ended", "Not enough money." };
		for (int r = 1; r <= 5; r++) {
			reply.rank = r;
			new PurchaseCallback((AuctionItemDetailFragment) shown()).onUpdate(reply);
			assertEquals(says[r - 1], ShadowToast.getTextOfLatestToast());
		}
		act("tap auctionbuycontent_btn_purchase");
		assertTrue(act("tap nvpopup_btn_done").contains("toast \"Done.\""));
		// 640000 less 1000 on the bottom bar
		assertTrue(showUntil("TextView \"639\"").contains("TextView \"639\""));
		phone.logOut();
		logIn("tester", "test1234", "123456", "Aldric");
		goToAuction();
		assertTrue(act("show").contains("auctionmain_txt_selldone TextView \"2\""));
		act("tap auctionmain_btn_allcalculate");
		String settle = act("show");
		assertTrue(settle.contains("moneytypepopup_txt_gold TextView \"1\"") && settle.contains("moneytypepopup_txt_silver TextView \"200\""));
		act("tap nvpopup_btn_done");
		act("tap nvpopup_btn_done");
		assertTrue(act("show").contains("auctionmain_txt_selldone TextView \"0\""));
	}

	/** The name search and the level checks refuse bad searches; the quality filter keeps the chosen grade. */
	@Test
	public void searchChecksNamesLevelsAndQuality() throws Exception {
		logIn("tester", "test1234", "123456", "Aldric");
		goToAuction();
		act("tap auctionmain_btn_salepurchase");
		// the offline name search: one character, no hit (names with Latin letters are not looked up), over 50 hits, a listed hit
		act("tap Info");
		act("type auctionnamesearch_edt_name a");
		assertTrue(act("tap Search").contains("toast \"Enter a search word.\""));
		act("type auctionnamesearch_edt_name Sword");
		assertTrue(act("tap Search").contains("toast \"No item found.\""));
		NameSearchFragment names = (NameSearchFragment) shown();
		for (int i = 0; i <= 50; i++) {
			names.results.add(new PriceInfo());
		}
		names.startSearch();
		assertEquals("Too many items found. Enter more of the name.", ShadowToast.getTextOfLatestToast());
		act("type auctionnamesearch_edt_name 钢剑");
		act("tap Search");
		String hit = act("show");
		assertTrue(hit, hit.contains("auctionbuylist_txt_searchname TextView \"Item name: 钢剑\"") && hit.contains("\"Seller Brienne\""));
		act("back");
		act("tap Weapons");
		act("tap All Classes");
		assertTrue(act("show").contains("auctionbuylist_txt_minlevel EditText \"35\""));
		act("type auctionbuylist_txt_minlevel 50");
		act("type auctionbuylist_txt_maxlevel 10");
		assertTrue(act("tap Search").contains("toast \"Wrong level range.\""));
		// the quality filter: Brienne's 钢剑 (steel sword) is of grade Good
		act("type auctionbuylist_txt_minlevel 1");
		act("tap Good");
		act("tap Search");
		assertTrue(act("show").contains("\"钢剑\""));
		act("tap Rare");
		act("tap Search");
		assertFalse(act("show").contains("\"钢剑\""));
	}

	/** Aldric's sales: settle the sold one, cancel the one selling, take back the expired one. */
	@Test
	public void mySalesSettleOneCancelOneTakeBackExpired() throws Exception {
		logIn("tester", "test1234", "123456", "Aldric");
		goToAuction();
		assertTrue(act("show").contains("auctionmain_txt_inven2 TextView \"(6/40)\""));
		act("tap auctionmain_btn_saleconditon");
		act("tap Small Health Potion");
		act("tap auctionbuycontent_btn_longbutton");
		assertTrue(act("show").contains("moneytypepopup_txt_silver TextView \"200\""));
		act("tap nvpopup_btn_done");
		// the status pushed on entering: the fee kept back and the slot total
		String fee = act("show");
		assertTrue(fee, fee.contains("\"The fee is 1%.\"") && fee.contains("moneytypepopup_txt_silver TextView \"198\""));
		act("tap nvpopup_btn_done");
		assertEquals("Leather Boots;橡木法杖;", rowsUntil("Leather Boots;橡木法杖;"));
		String tabs = act("show");
		assertTrue(tabs, tabs.contains("\"Sold 0\"") && tabs.contains("\"All 2/10\""));
		ListView list = (ListView) phone.activity().findViewById(R.id.auctionsellstate_listview);
		list.performItemClick(null, 1, 1);
		act("show");
		act("tap auctionbuycontent_btn_longbutton");
		act("tap nvpopup_btn_done");
		assertEquals("Leather Boots;", rowsUntil("Leather Boots;"));
		for (int i = 0; i < 5 && !act("show").contains("Take back all (1)"); i++) {
			act("tap auctionsellstate_rd_expire");
		}
		act("tap auctionsellstate_btn_allclear");
		act("tap nvpopup_btn_done");
		assertEquals("", rowsUntil(""));
		assertTrue(act("show").contains("\"Expired 0\""));
		act("back");
		String main = act("show");
		assertTrue(main, main.contains("auctionmain_txt_inven2 TextView \"(8/40)\"") && main.contains("auctionmain_txt_selldone TextView \"0\"") && !main.contains("auction_ly_free"));
	}
}
