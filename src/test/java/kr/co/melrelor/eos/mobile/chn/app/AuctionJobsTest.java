package kr.co.melrelor.eos.mobile.chn.app;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.widget.GridView;

import kr.co.melrelor.eos.mobile.chn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

	/** Logs in and enters the character, answering the second password when asked; waits for the home screen. */
	private void logIn(String id, String password, String code, String name) throws Exception {
		act("tap nvpopup_btn_done");
		act("tap Local Zone 1");
		act("type login_ed_id " + id);
		act("type login_ed_pw " + password);
		act("tap login_btn_login");
		act("type motp_ed_pw " + code);
		act("tap nvpopup_btn_done");
		for (int i = 0; i < 20; i++) {
			String screen = act("show");
			if (screen.contains("mainmenu_btn_totalinfo") && screen.contains("charatername TextView \"" + name + "\"")) {
				return;
			} else if (screen.contains("popup_pwbtn_")) {
				for (char digit : "0427".toCharArray()) {
					act("tap popup_pwbtn_" + digit);
				}
				act("tap nvpopup_btn_done");
			} else if (screen.contains("\"" + name + "\"")) {
				act("tap " + name);
			} else if (screen.contains("\"Aurora ( 1 )\"")) {
				act("tap Aurora ( 1 )");
			}
		}
		fail("not in as " + name);
	}

	/** Bottom bar, Change, back on the server list, OK: back to the log-in screen. */
	private void logOut() throws Exception {
		View v = phone.activity().findViewById(R.id.bottomcontrol_img_arrow);
		while (!v.isClickable()) {
			v = (View) v.getParent();
		}
		v.performClick();
		act("tap charaterchange_btn_changechara");
		act("back");
		act("tap nvpopup_btn_done");
	}

	/** Taps a cell of the shown bag grid. */
	private String pickSlot(int position) throws Exception {
		GridView grid = (GridView) phone.activity().findViewById(R.id.inventory_ly_bag).findViewById(R.id.inventory_gid_inven);
		grid.performItemClick(grid.getChildAt(position), position, position);
		return act("show");
	}

	/** Registers 20 Small Health Potions at 50 a piece, buys them as Brienne, and settles the money as Aldric. */
	@Test
	public void soldByOneBoughtByAnotherAndSettled() throws Exception {
		logIn("tester", "test1234", "123456", "Aldric");
		act("tap mainmenu_btn_totalinfo");
		act("tap totalinfo_ly_auction");
		act("tap auctionmain_btn_regist");
		pickSlot(1);
		act("tap inventory_btn_itemaction");
		assertTrue(act("show").contains("autionregist_txt_usableslote TextView \"9/10\""));
		act("type autionregist_edit_onevalues 50");
		act("type autionregist_edit_onevalueg 0");
		assertTrue(act("tap autionregist_btn_sell").contains("toast \"The item was registered.\""));
		logOut();
		logIn("player2", "pass5678", "654321", "Brienne");
		act("tap mainmenu_btn_totalinfo");
		act("tap totalinfo_ly_auction");
		act("tap auctionmain_btn_salepurchase");
		act("tap Consumables");
		act("tap Potions");
		String list = act("show");
		assertTrue(list.contains("\"Small Health Potion\""));
		assertTrue(list.contains("\"SellerAldric\""));
		act("tap Small Health Potion");
		act("tap auctionbuycontent_btn_purchase");
		assertTrue(act("tap nvpopup_btn_done").contains("toast \"Done.\""));
		logOut();
		logIn("tester", "test1234", "123456", "Aldric");
		act("tap mainmenu_btn_totalinfo");
		act("tap totalinfo_ly_auction");
		assertTrue(act("show").contains("auctionmain_txt_selldone TextView \"2\""));
		act("tap auctionmain_btn_allcalculate");
		String settle = act("show");
		assertTrue(settle.contains("moneytypepopup_txt_gold TextView \"1\"") && settle.contains("moneytypepopup_txt_silver TextView \"200\""));
		act("tap nvpopup_btn_done");
		act("tap nvpopup_btn_done");
		assertTrue(act("show").contains("auctionmain_txt_selldone TextView \"0\""));
	}

	/** A search with the minimum level above the maximum is refused with its message. */
	@Test
	public void searchRefusesMinimumLevelAboveMaximum() throws Exception {
		logIn("tester", "test1234", "123456", "Aldric");
		act("tap mainmenu_btn_totalinfo");
		act("tap totalinfo_ly_auction");
		act("tap auctionmain_btn_salepurchase");
		act("tap Weapons");
		act("tap All Classes");
		assertTrue(act("show").contains("auctionbuylist_txt_minlevel EditText \"35\""));
		act("type auctionbuylist_txt_minlevel 50");
		act("type auctionbuylist_txt_maxlevel 10");
		assertTrue(act("tap Search").contains("toast \"Wrong level range.\""));
	}
}
