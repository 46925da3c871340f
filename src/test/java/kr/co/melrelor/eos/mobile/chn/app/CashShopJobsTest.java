package kr.co.melrelor.eos.mobile.chn.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.SelectedItem;
import start.Phone;

/** Cash shop (section 7): cart, buy, history, gift, wish, present box, storage box and points to soul, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class CashShopJobsTest {
	private Phone phone;

	@Before
	public void setUp() throws Exception {
		phone = new Phone();
	}

	@After
	public void tearDown() {
		phone.stop();
	}

	/** Shows the screen again (bounded) until it holds TEXT; returns the last one shown. */
	private String showWith(String text) throws Exception {
		String shown = phone.act("show");
		for (int i = 0; i < 10 && !shown.contains(text); i++) {
			shown = phone.act("show");
		}
		return shown;
	}

	private void enter(String id, String password, String code, String character, String second) throws Exception {
		phone.logIn(id, password, code, character, second);
		phone.act("tap mainmenu_btn_cashshop");
	}

	private void logInAsAldric() throws Exception {
		phone.act("tap nvpopup_btn_done");
		enter("tester", "test1234", "123456", "Aldric", "");
	}

	/** A finger on a view lands on its nearest parent that takes clicks (a shop row, the bottom bar). */
	private String tapParent(int id, String expected) throws Exception {
		View view = phone.activity().findViewById(id);
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
		return showWith(expected);
	}

	/** The item name a present detail list's first row shows. */
	private String firstItemName(int list) {
		return ((SelectedItem) ((ListView) phone.activity().findViewById(list)).getAdapter().getItem(0)).currency;
	}

	/** Browses to CATEGORY > SUB and opens the buy page of its first item (in Equipment > Weapons, the Flame Blade, 300 soul). */
	private void openBuyPage(String category, String sub) throws Exception {
		phone.act("tap " + category);
		phone.act("tap " + sub);
		assertTrue(tapParent(R.id.r_cashshop_name, "cashshopitem_btn_buy").contains("cashshopitem_btn_buy"));
		phone.act("tap cashshopitem_btn_buy");
		phone.act("tap nvpopup_btn_done");
	}

	@Test
	public void buyLowersTheBalanceAndPutsTheItemInTheStorageBox() throws Exception {
		logInAsAldric();
		assertTrue(phone.act("show").contains("cashshopcategory_txt_soul MoneyTextView \"500\""));
		// put in the cart, the cart shows it, bought from the cart
		phone.act("tap Equipment");
		phone.act("tap Weapons");
		tapParent(R.id.r_cashshop_name, "cashshopitem_btn_tocart");
		// the detail shows the option with its price and no socket line (the item has none), a cart row its Delete
		assertTrue(phone.activity().findViewById(R.id.cashshopitem_ly_iteminfo).findViewById(R.id.r_cashshop_option).isShown());
		assertFalse(phone.act("show").contains("Socket:"));
		phone.act("tap cashshopitem_btn_tocart");
		assertTrue(phone.act("show").contains("The item was put in the cart."));
		phone.act("tap nvpopup_btn_done");
		String cart = phone.act("show");
		assertTrue(cart.contains("cashshopcart_list#0") && cart.contains("r_cashshop_del Button \"Delete\""));
		phone.act("tap cashshopcart_btn_buy");
		assertTrue(phone.act("show").contains("cashshopbuyinfo_btn_needsouljam MoneyTextView \"300\""));
		phone.act("tap cashshopbuyinfo_btn_buy");
		phone.act("tap nvpopup_btn_done");
		assertTrue(phone.act("show").contains("The purchase is complete."));
		phone.act("tap nvpopup_btn_done");
		String shop = phone.act("show");
		assertTrue(shop.contains("cashshopcategory_txt_soul MoneyTextView \"200\"") && !shop.contains("cashshopcart_list#0"));
		// 200 soul left: the second one cannot be bought
		openBuyPage("Equipment", "Weapons");
		assertFalse(phone.activity().findViewById(R.id.cashshopbuyinfo_btn_buy).isEnabled());
		// the shop opened again loads the storage box anew
		phone.act("tap Home");
		phone.act("tap mainmenu_btn_cashshop");
		String storage = showWith("r_cashinven_name TextView \"Flame Blade\"");
		assertTrue(storage.contains("r_cashinven_name TextView \"Experience Booster\""));
		assertTrue(storage.contains("r_cashinven_name TextView \"Flame Blade\""));
		// the soul spent and the packages bought, in the history
		phone.act("tap HISTORY");
		assertTrue(showWith("Mana Potions").contains("r_cashshophistory_souljam TextView \"25 soul jams each, 25 in all\""));
		phone.act("tap cashshophistory_buyinfo");
		assertTrue(showWith("Starter Pack").contains("r_cashshophistory_date TextView \"2026.11.20 Buy\""));
	}

	@Test
	public void giftIsCheckedAndReachesTheReceiversPresentBox() throws Exception {
		logInAsAldric();
		openBuyPage("Equipment", "Weapons");
		phone.act("tap cashshopbuyinfo_btn_present");
		assertTrue(phone.act("tap cashshopchock_btn_send").contains("toast \"Enter the receiver's name.\""));
		phone.act("type cashshopchock_edit_recivername Nobody");
		assertTrue(phone.act("tap cashshopchock_btn_send").contains("toast \"Unknown character\""));
		phone.act("type cashshopchock_edit_recivername Aldric");
		phone.act("tap cashshopchock_btn_send");
		assertTrue(phone.act("tap nvpopup_btn_done").contains("toast \"You cannot send a gift to yourself.\""));
		UserDataManager.getInstance().getProfile().history.add("Brienne");
		phone.act("type cashshopchock_edit_recivername Brienne");
		assertTrue(phone.act("tap cashshopchock_btn_send").contains("toast \"Brienne is blocked.\""));
		UserDataManager.getInstance().getProfile().history.remove("Brienne");
		phone.act("type cashshopchock_edit_recivername Brienne");
		phone.act("type cashshopchock_edit_message badword here");
		assertTrue(phone.act("tap cashshopchock_btn_send").contains("toast \"The gift message has a banned word.\""));
		phone.act("type cashshopchock_edit_message Enjoy");
		phone.act("tap cashshopchock_btn_send");
		assertTrue(phone.act("show").contains("charactercheck_txt_charatername TextView \"Brienne\""));
		phone.act("tap nvpopup_btn_done");
		assertTrue(phone.act("show").contains("The gift was sent to Brienne."));
		phone.act("tap nvpopup_btn_done");
		assertTrue(phone.act("show").contains("cashshopcategory_txt_soul MoneyTextView \"200\""));
		// log out through the character change and the server list
		phone.logOut();
		enter("player2", "pass5678", "654321", "Brienne", "0427");
		String box = showWith("present_txt_sendername TextView \"Aldric\"");
		assertTrue(box.contains("present_txt_sendername TextView \"Aldric\""));
		assertTrue(box.contains("present_txt_remainday TextView \"30 days left\""));
		phone.act("tap Aldric");
		assertTrue(showWith("\"Enjoy\"").contains("cashshoppresentdetail_edit_message TextView \"Enjoy\""));
		assertEquals("Flame Blade", firstItemName(R.id.cashshoppresentdetail_listviewpresent));
		// a gift not yet received can only be received; once received, it can be deleted
		assertTrue(phone.act("tap cashshoppresentdetail_btn_del").contains("not enabled"));
		phone.act("tap cashshoppresentdetail_btn_all");
		phone.act("tap nvpopup_btn_done");
		phone.act("tap Aldric");
		phone.act("tap cashshoppresentdetail_btn_del");
		phone.act("tap nvpopup_btn_done");
		assertFalse(phone.act("show").contains("present_txt_sendername TextView \"Aldric\""));
	}

	@Test
	public void pointsToSoulWishAndStorageMoveAndDelete() throws Exception {
		logInAsAldric();
		// points to soul: 300 points at 1:1, so 400 cannot be changed and 100 can
		phone.act("tap Search");
		Dialog charge = ShadowDialog.getLatestDialog();
		phone.act("type soulchg_ed_count 400");
		assertFalse(charge.findViewById(R.id.soulchg_btn_chg).isEnabled());
		phone.act("type soulchg_ed_count 100");
		phone.act("tap soulchg_btn_chg");
		assertEquals(200, UserDataManager.getInstance().getProfile().point);
		phone.act("tap soulchg_btn_cancel");
		assertTrue(showWith("MoneyTextView \"600\"").contains("cashshopcategory_txt_soul MoneyTextView \"600\""));
		// a wish asks a player for the item and costs nothing
		phone.act("tap Equipment");
		phone.act("tap Weapons");
		tapParent(R.id.r_cashshop_name, "cashshopitem_btn_choking");
		phone.act("tap cashshopitem_btn_choking");
		phone.act("tap nvpopup_btn_done");
		phone.act("type cashshopchock_edit_recivername Aldric");
		phone.act("tap cashshopchock_btn_send");
		assertTrue(phone.act("tap nvpopup_btn_done").contains("toast \"You cannot send a wish to yourself.\""));
		phone.act("type cashshopchock_edit_recivername Brienne");
		phone.act("type cashshopchock_edit_message badword");
		assertTrue(phone.act("tap cashshopchock_btn_send").contains("toast \"The wish message has a banned word.\""));
		phone.act("type cashshopchock_edit_message Please");
		phone.act("tap cashshopchock_btn_send");
		phone.act("tap nvpopup_btn_done");
		assertTrue(phone.act("show").contains("The wish was sent to Brienne."));
		phone.act("tap nvpopup_btn_done");
		assertTrue(phone.act("show").contains("cashshopcategory_txt_soul MoneyTextView \"600\""));
		// an event present names its item
		phone.act("tap GIFTS");
		phone.act("tap cashshoppresent_listvew#1");
		showWith("Thank you for playing.");
		assertEquals("Mana Potion", firstItemName(R.id.cashshoppresentdetail_listviewevent));
		phone.act("back");
		phone.act("tap STORAGE");
		String storage = phone.act("show");
		assertTrue(storage.contains("r_cashinven_name TextView \"Experience Booster\""));
		assertEquals(1, storage.split("r_cashinven_recive", -1).length - 1);
		phone.act("tap r_cashinven_recive");
		assertTrue(phone.act("tap nvpopup_btn_done").contains("toast \"The item was moved.\""));
		storage = phone.act("show");
		assertTrue(storage.contains("r_cashinven_del Button \"Delete\""));
		assertFalse(storage.contains("r_cashinven_recive"));
		phone.act("tap r_cashinven_del");
		assertTrue(phone.act("tap nvpopup_btn_done").contains("toast \"The item was deleted.\""));
		assertFalse(phone.act("show").contains("r_cashinven_name"));
		// an option picked on Purchase Info, which lies over the shop list's own option, prices the purchase
		phone.act("tap SHOP");
		phone.act("back");
		phone.act("back");
		openBuyPage("Consumables", "Boosters");
		phone.act("tap 1 hour x5 / 220Soul jams used");
		assertTrue(phone.act("show").contains("cashshopbuyinfo_btn_needsouljam MoneyTextView \"220\""));
		phone.act("tap cashshopbuyinfo_btn_buy");
		phone.act("tap nvpopup_btn_done");
		phone.act("tap nvpopup_btn_done");
		assertTrue(phone.act("show").contains("cashshopcategory_txt_soul MoneyTextView \"380\""));
	}
}
