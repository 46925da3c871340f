/*
 * Runs mail through the Phone harness. openMail logs a character in and opens the mailbox from
 * total info, and the tests then write, read, take and delete mail by tapping and typing, checking
 * the screen text that show returns. States the screens cannot reach are made by changing fields
 * of the shared profile from UserDataManager and putting them back, or by handing a reply straight
 * to the send listener. One test also opens a second connection through CommunityJobsTest.Other to
 * act as another player.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ShopState;
import kr.co.melrelor.eos.mobile.chn.response.RewardMessage;
import start.Phone;

/** Mail: list, read, take the attachment, delete and send, through the screens as a person uses them. */
@RunWith(RobolectricTestRunner.class)
public class MailJobsTest {
	private Phone phone;

	@Before
	public void setUp() throws Exception {
		phone = new Phone();
	}

	@After
	public void tearDown() {
		phone.stop();
	}

	/** Logs in from the login screen and opens the character's mailbox; a second password is typed when its keypad shows. */
	private String openMail(String id, String password, String code, String character, String secondPassword) throws Exception {
		phone.logIn(id, password, code, character, secondPassword);
		phone.act("tap mainmenu_btn_totalinfo");
		// The mailbox is reached through totalinfo_btn_inven3, and the returned show is its
		// received list.
		phone.act("tap totalinfo_btn_inven3");
		return phone.act("show");
	}

	/** Shows the screen again until it holds text (money counts up on the bottom bar). */
	private String waitFor(String text) throws Exception {
		String screen = phone.act("show");
		// Up to ten more shows. The last screen is returned whether or not it holds the text, so
		// the caller's assert reports any miss.
		for (int i = 0; i < 10 && !screen.contains(text); i++) {
			screen = phone.act("show");
		}
		return screen;
	}

	/**
	 * Resolves app strings, so the expected messages follow the resources.
	 */
	private String text(int id) {
		return phone.activity().getString(id);
	}

	@Test
	public void moneyMailFromBrienneShowsInAldricsListOpensWithItsTextAndTakingItRaisesHisMoney() throws Exception {
		// Closes the patch popup first, because openMail starts at the login screen.
		phone.act("tap nvpopup_btn_done");
		openMail("player2", "pass5678", "654321", "Brienne", "0427");
		phone.act("tap mail_rad_write");
		phone.act("type mailsend_edit_recivername Aldric");
		phone.act("type mailsend_edit_sendtitle Gold for you");
		// The reader below shows the last word as asterisks, so the content is filtered between
		// sending and reading.
		phone.act("type mailsend_edit_content Buy a sword, badword");
		// The money box takes 2 gold and 500 silver. The balances later treat 1 gold as 1000
		// silver, so the sent amount is 2500.
		phone.act("tap mailsend_ly_money");
		phone.act("type warehousemoey_edit_gold 2");
		phone.act("type warehousemoey_edit_silver 500");
		phone.act("tap nvpopup_btn_done");
		// the 魔法水晶 x 3 from the bag's third slot; the typed title stays
		phone.act("tap mailsend_img_item");
		phone.act("tap inventory_gid_inven#2");
		phone.act("tap inventory_btn_itemaction");
		assertTrue(phone.act("show").contains("mailsend_edit_sendtitle EditText \"Gold for you\""));
		assertTrue(phone.act("tap mailsend_btn_send").contains("toast \"The mail was sent.\""));
		// 640000 less 2500: 637 gold and 500 silver
		assertTrue(waitFor("TextView \"637\"").contains("TextView \"637\""));
		phone.act("back");
		// Total info's bag count after the item left with the mail.
		assertTrue(phone.act("show").contains("totalinfo_txt_inven11 TextView \"2 / 24\""));

		// to the server list and log out, as the bottom bar's character change does
		phone.logOut();
		// Reopened as the receiver, whose list holds the sent mail with its title and sender.
		String list = openMail("tester", "test1234", "123456", "Aldric", "");
		assertTrue(list.contains("mailrecive_txt_title TextView \"Gold for you\""));
		assertTrue(list.contains("mailrecive_txt_sendername TextView \"Brienne\""));

		phone.act("tap Gold for you");
		String mail = phone.act("show");
		assertTrue(mail.contains("maildetail_txt_content TextView \"Buy a sword, *******\""));
		assertTrue(mail.contains("maildetail_txt_gold MoneyTextView \"2\""));
		assertTrue(mail.contains("maildetail_txt_silver MoneyTextView \"500\""));
		assertTrue(mail.contains("TextView \"1250\""));
		// Taking asks for confirmation, and confirm credits the money, which the bottom bar then
		// counts up to over several shows.
		phone.act("tap maildetail_btn_received");
		phone.act("tap nvpopup_btn_done");
		// 1250000 plus 2500
		String after = waitFor("TextView \"1252\"");
		assertTrue(after.contains("TextView \"1252\""));
		assertTrue(after.contains("TextView \"500\""));
		phone.act("back");
		assertTrue(phone.act("show").contains("totalinfo_txt_inven11 TextView \"7 / 40\""));
	}

	@Test
	public void takingAnItemNeedsRoomInTheBagsAndPutsItThere() throws Exception {
		phone.act("tap nvpopup_btn_done");
		assertTrue(openMail("tester", "test1234", "123456", "Aldric", "").contains("mail_txt_page TextView \"1 / 1\""));
		phone.act("tap Potions");
		assertTrue(phone.act("show").contains("maildetail_txt_content TextView \"Some potions for the raid.\""));
		// the attached item's panel names it
		phone.act("tap maildetail_img_item");
		assertTrue(phone.act("show").contains("tooltip_txt_itemname TextView \"Large Health Potion\""));
		// Raising the shop list count by 1000 on the shared profile leaves no room, so taking is
		// refused with the all-bags-full toast. Taking it back down lets the second take go
		// through.
		ShopState profile = UserDataManager.getInstance().getProfile();
		profile.shopList.addCount(1000);
		phone.act("tap maildetail_btn_received");
		assertTrue(phone.act("tap nvpopup_btn_done").contains("toast \"" + text(R.string.inventoryinfo_allbagfull) + "\""));
		profile.shopList.addCount(-1000);
		phone.act("tap maildetail_btn_received");
		phone.act("tap nvpopup_btn_done");
		// After a successful take the reader returns to the received list, and total info counts
		// the added item.
		assertTrue(phone.act("show").contains("mail_ly_receivedlist"));
		phone.act("back");
		assertTrue(phone.act("show").contains("totalinfo_txt_inven11 TextView \"7 / 40\""));
	}

	@Test
	public void deletedMailLeavesTheList() throws Exception {
		phone.act("tap nvpopup_btn_done");
		assertTrue(openMail("tester", "test1234", "123456", "Aldric", "").contains("\"Hello\""));
		phone.act("tap Hello");
		phone.act("tap maildetail_btn_delete");
		// Delete first shows the mailbox_attachdelmessage text. Confirm then returns the success
		// toast, and the list afterwards still holds the other mail.
		assertTrue(phone.act("show").contains(text(R.string.mailbox_attachdelmessage)));
		assertTrue(phone.act("tap nvpopup_btn_done").contains("toast \"" + text(R.string.mailbox_delete_success) + "\""));
		String list = phone.act("show");
		assertFalse(list.contains("\"Hello\""));
		assertTrue(list.contains("\"Potions\""));
	}

	@Test
	public void sendChecksEachFieldTheBlockListTheReceiverMoneyAndTheDailyLimit() throws Exception {
		phone.act("tap nvpopup_btn_done");
		openMail("tester", "test1234", "123456", "Aldric", "");
		phone.act("tap mail_rad_write");
		// Each send tap stops at the first failing check. In order: empty receiver; the sender's
		// own name, which also clears the field; empty title; blocked receiver; unknown receiver;
		// full box; being blocked by the receiver.
		assertTrue(phone.act("tap mailsend_btn_send").contains(text(R.string.mailbox_empty_name)));
		phone.act("type mailsend_edit_recivername Aldric");
		assertTrue(phone.act("tap mailsend_btn_send").contains(text(R.string.cashshop_totheme_message)));
		assertTrue(phone.act("show").contains("mailsend_edit_recivername EditText \"\""));
		phone.act("type mailsend_edit_recivername Brienne");
		assertTrue(phone.act("tap mailsend_btn_send").contains(text(R.string.mailbox_empty_title)));
		phone.act("type mailsend_edit_sendtitle Hi");
		ShopState profile = UserDataManager.getInstance().getProfile();
		// A name in the profile's history list counts as blocked. It is removed straight after, so
		// the later checks get past this one.
		profile.history.add("Brienne");
		assertTrue(phone.act("tap mailsend_btn_send").contains("Brienne is blocked."));
		profile.history.remove("Brienne");
		phone.act("type mailsend_edit_recivername Nobody");
		assertTrue(phone.act("tap mailsend_btn_send").contains(text(R.string.mailbox_result_nofinduser)));
		// Brienne, connected, fills her own box (100 mails), then blocks Aldric
		CommunityJobsTest.Other brienne = new CommunityJobsTest.Other(phone.gamePort());
		// Each 304 request is awaited until its 305 reply before the next is sent, so all hundred
		// have landed before the send is tried.
		for (int i = 0; i < 100; i++) {
			brienne.send(304, new JSONObject().put("N1", "Brienne").put("T1", "note " + i).put("C1", "").put("M1", 0));
			brienne.await(305);
		}
		phone.act("type mailsend_edit_recivername Brienne");
		assertTrue(phone.act("tap mailsend_btn_send").contains(text(R.string.mailbox_result_postmax)));
		brienne.send(212, new JSONObject().put("N1", "Aldric"));
		brienne.await(213);
		assertTrue(phone.act("tap mailsend_btn_send").contains(text(R.string.mailbox_result_blockuser)));
		// Closed once its part is done; the remaining checks use only the local callback and the
		// profile.
		brienne.socket.close();
		// no character under level 10 in the data: the reply 104 straight to the send's callback
		RewardMessage under10 = new RewardMessage();
		under10.rewardNo = 104;
		// The listener is built over the open send fragment and given the reply by hand, and the
		// toast it raises is read through ShadowToast.
		new MailSendListener((MailSendFragment) FragmentNavigator.getInstance().getMainFragment(phone.activity())).onUpdate(under10);
		assertEquals(text(R.string.systemmessage_lv10cut), ShadowToast.getTextOfLatestToast());

		// The value is held aside and zeroed, so the money box refuses to open and shows the
		// zero-money message, then it is restored.
		long money = profile.startTime;
		profile.startTime = 0;
		assertTrue(phone.act("tap mailsend_ly_money").contains(text(R.string.systemmessage_zeromoney_message)));
		profile.startTime = money;
		// After setRemaining(99), send is refused with the send-limit message. That message is
		// read from the following show, not from the tap's output.
		profile.setRemaining(99);
		phone.act("tap mailsend_btn_send");
		assertTrue(phone.act("show").contains(text(R.string.mailbox_sendlimit_message)));
	}
}
