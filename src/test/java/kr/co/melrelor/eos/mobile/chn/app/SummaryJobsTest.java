/*
 * Drives the summary, character info, achievement, character search, web profile, profile picture
 * and block-list screens by tapping and typing through the Phone helper. Each test starts from a
 * new Phone that is logged in and parked on the total-info screen, and tearDown stops it. Most
 * checks read the printed screen dump, whose lines have the form id, view kind, then quoted text.
 * Other checks read pages from the phone's web host or the shared UserDataManager profile. The
 * helpers web, search and makePrivate let the tests fetch web pages, find characters and change
 * another player's profile from outside the app.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.SocketClient;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Phone;

/** Summary, character info, achievements, search, web profile and blocking, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class SummaryJobsTest {
	/**
	 * Fresh per test: setUp builds it and tearDown stops it, so no screen state carries between
	 * tests.
	 */
	private Phone phone;

	@Before
	public void setUp() throws Exception {
		phone = new Phone();
		// Dismisses the first popup shown at start, before the log-in form can be used.
		phone.act("tap nvpopup_btn_done");
		// Account, password, one-time code and character; the empty second password means no
		// keypad digits are tapped if that keypad shows.
		phone.logIn("tester", "test1234", "123456", "Aldric", "");
		// Every test below starts from this total-info screen.
		phone.act("tap mainmenu_btn_totalinfo");
	}

	@After
	public void tearDown() {
		phone.stop();
	}

	/**
	 * Fetches a page from the phone's web host by path and decodes the body as UTF-8.
	 */
	private String web(String path) throws Exception {
		try (InputStream in = new URL(phone.web().baseUrl() + path).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** Searches by name through the title's search button and the field's Done key. */
	private String search(String name) throws Exception {
		// The search field exists only on the list screen, so the title's buttons are used only
		// when it is absent.
		if (phone.activity().findViewById(R.id.characterlist_edt_charactername) == null) {
			ViewGroup title = (ViewGroup) phone.activity().findViewById(R.id.base_top);
			// Clicks every image button in the title bar rather than one chosen by id.
			for (int i = 0; i < title.getChildCount(); i++) {
				if (title.getChildAt(i) instanceof ImageButton) {
					title.getChildAt(i).performClick();
				}
			}
			// Lets the screen that the click opened settle before the field is typed into.
			phone.act("show");
		}
		phone.act("type characterlist_edt_charactername " + name);
		((TextView) phone.activity().findViewById(R.id.characterlist_edt_charactername)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		// Two dumps give the search answer two settle periods to arrive; their concatenation is
		// searched, so a line printed in either one counts.
		String waited = phone.act("show");
		return waited + phone.act("show");
	}

	/** Another player turns his web profile private, through the profile form. */
	private void makePrivate(String id) throws Exception {
		// The form page carries the hidden page-state tokens that the post must echo back.
		String form = web("/setprofile.aspx?ID=" + id);
		StringBuilder body = new StringBuilder("Comment=Secret&Submit=Submit");
		for (String token : new String[] { "__VIEWSTATE", "__EVENTVALIDATION" }) {
			// Captures the token's value attribute from its input tag; the assertion fails the
			// test if either token is missing from the form.
			Matcher m = Pattern.compile("name=\"" + token + "\"[^>]*value=\"([^\"]*)\"").matcher(form);
			assertTrue(m.find());
			// The captured values are URL-encoded because the body is sent as form-urlencoded.
			body.append('&').append(token).append('=').append(URLEncoder.encode(m.group(1), "UTF-8"));
		}
		HttpURLConnection post = (HttpURLConnection) new URL(phone.web().baseUrl() + "/setprofile.aspx?ID=" + id).openConnection();
		post.setDoOutput(true);
		post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		post.getOutputStream().write(body.toString().getBytes("UTF-8"));
		// Reading the response code is what sends the request; 200 is the only answer accepted.
		assertEquals(200, post.getResponseCode());
	}

	@Test
	public void summaryShowsBagWarehouseMailAndSalesAndOpensTheirScreens() throws Exception {
		String screen = phone.act("show");
		// Bag 6 of 40 used, and the next line expects 40 - 6 = 34 free.
		assertTrue(screen, screen.contains("totalinfo_txt_inven11 TextView \"6 / 40\""));
		assertTrue(screen.contains("totalinfo_txt_inven12 TextView \"34 free\""));
		assertTrue(screen.contains("totalinfo_txt_inven21 TextView \"2 / 48\""));
		assertTrue(screen.contains("totalinfo_txt_inven31 TextView \"1\""));
		assertTrue(screen.contains("totalinfo_txt_cntsell TextView \"1\""));
		assertTrue(screen.contains("totalinfo_btn_cntfriend TextView \"0\""));
		// Opening the mail screen and going back checks that the summary's entries lead to their
		// screens.
		phone.act("tap totalinfo_btn_inven3");
		assertTrue(phone.act("show").contains("TextView \"Mail\""));
		phone.act("back");
		phone.act("tap totalinfo_rel_profile1");
		assertTrue(phone.act("show").contains("TextView \"Character Info\""));
		// a friend on the phone counts as mobile
		CommunityJobsTest.Other brienne = new CommunityJobsTest.Other(SocketClient.serverPort);
		Thread.sleep(5000); // the friend list is kept 5 s
		phone.act("back");
		// Two dumps are concatenated so the friend count is found whether it arrives in the first
		// settle period or the second.
		String counts = phone.act("show") + phone.act("show");
		// The other player's socket is closed before the assertion, so a failed check does not
		// leave it connected.
		brienne.socket.close();
		assertTrue(counts, counts.contains("totalinfo_btn_cntmobile TextView \"1\""));
	}

	@Test
	public void ownCharacterInfoShowsTheEquipmentAndAchievements() throws Exception {
		phone.act("tap totalinfo_rel_profile1");
		// Each equipment radio button shows the tooltip for the item in that slot.
		phone.act("tap equipment_rad_chest");
		assertTrue(phone.act("show").contains("tooltip_txt_itemname TextView \"Dragon Plate\""));
		phone.act("tap equipment_rad_weapon");
		assertTrue(phone.act("show").contains("tooltip_txt_itemname TextView \"Flame Blade\""));
		phone.act("tap Achievements");
		String screen = phone.act("show");
		// The score is printed by a MoneyTextView, so the expected line names that view kind.
		assertTrue(screen, screen.contains("achievementinfo_ach_score_value MoneyTextView \"40\""));
	}

	@Test
	public void searchFindsACharacterAndOpensItsInfoAndRefusesAnUnknownName() throws Exception {
		phone.act("tap totalinfo_rel_profile1");
		// An unknown name gives a toast instead of a result row.
		assertTrue(search("Nobody").contains("toast \"Unknown character\""));
		String found = search("Brienne");
		assertTrue(found, found.contains("r_chatlistitem_txt_charctername TextView \"Brienne\""));
		// The found row opens a profile popup, and its first character button opens the character
		// info.
		phone.act("tap characterlist_rel_findfriend");
		phone.act("tap profilepopup_btn_character1");
		String info = phone.act("show");
		assertTrue(info, info.contains("charaterinfotext_txt_charatername TextView \"Brienne\"")
				&& info.contains("charaterinfotext_txt_servername TextView \"Aurora\"") && info.contains("charaterdetilinfo_text_state_cp TextView \"330/330\""));
		// Achievements stay disabled on another player's character.
		assertFalse(findText("Achievements").isEnabled());
		phone.act("tap equipment_rad_weapon");
		assertTrue(phone.act("show").contains("tooltip_txt_itemname TextView \"Hunting Bow\""));
		// The profile is made private on the web host after the character info has opened, so only
		// the Profile tab's later fetch sees the change.
		makePrivate("player2");
		phone.act("tap Profile");
		String profile = phone.act("show");
		assertTrue(profile, profile.contains("profile_img_txt TextView \"The profile is private.\""));
		// The comment set while making the profile private must not leak onto the screen.
		assertFalse(profile.contains("Secret"));
	}

	/**
	 * Returns the first view whose text contains the given text; if none matches, get(0) throws
	 * and the test errors.
	 */
	private View findText(String text) {
		java.util.ArrayList<View> views = new java.util.ArrayList<View>();
		phone.activity().getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		return views.get(0);
	}

	@Test
	public void profileTextIsCheckedSavedAndReadBackAndThePublicFlagIsSaved() throws Exception {
		phone.act("tap totalinfo_rel_profile2");
		phone.act("tap profile_btn_infotxtreg");
		// Typing 150 characters leaves the counter at 140/140, so the field caps input at 140.
		phone.act("type profilecomment_edit " + "x".repeat(150));
		assertTrue(phone.act("show").contains("profilecomment_txt TextView \"140/140\""));
		phone.act("type profilecomment_edit such a badword");
		// The banned word is refused when the popup's Done is tapped, with a toast.
		assertTrue(phone.act("tap nvpopup_btn_done").contains("toast \"The profile has a banned word.\""));
		phone.act("type profilecomment_edit Raiding on Fridays");
		phone.act("tap nvpopup_btn_done");
		phone.act("back");
		// Reopening the profile shows whether the comment was saved and read back, not just kept
		// in the field.
		phone.act("tap totalinfo_rel_profile2");
		assertTrue(phone.act("show").contains("profile_txt_profiletxt TextView \"Raiding on Fridays\""));
		// The web host's own view of the profile reports public as 1 before the toggle and 0 after
		// it.
		assertTrue(web("/ViewProfileNI.aspx?ID=tester&IsMine=1").contains("<span id=\"lblIsPublic\">1</span>"));
		phone.act("tap profile_btn_publicset");
		assertTrue(web("/ViewProfileNI.aspx?ID=tester&IsMine=1").contains("<span id=\"lblIsPublic\">0</span>"));
	}

	@Test
	public void pictureChosenInTheGalleryIsCroppedScaledAndUploaded() throws Exception {
		phone.act("tap totalinfo_rel_profile2");
		phone.act("tap profile_btn_imgreg");
		// A 500 by 400 single-colour picture is saved as PNG for the gallery pick to return.
		Bitmap picked = Bitmap.createBitmap(500, 400, Bitmap.Config.ARGB_8888);
		picked.eraseColor(0xff3366cc);
		java.io.File file = java.io.File.createTempFile("picked", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picked.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Phone answers both the gallery pick and the crop that follows, cropping to the aspect
		// the crop asked for.
		phone.act("pick " + file);
		// the crop asked for a square
		assertEquals(400, android.graphics.BitmapFactory.decodeFile(MainActivity.profileImagePath).getWidth());
		byte[] large = new URL(phone.web().baseUrl() + "/ProfileImage.aspx?Type=large&ID=tester").openStream().readAllBytes();
		// The uploaded large image must match the local large file byte for byte.
		assertArrayEquals(Files.readAllBytes(Paths.get(MainActivity.profileLargePath)), large);
		// In a PNG the width is the big-endian int at byte 16, right after the 8-byte signature
		// and the IHDR length and type, so the large image is 300 wide.
		assertEquals(300, java.nio.ByteBuffer.wrap(large, 16, 4).getInt());
		byte[] small = new URL(phone.web().baseUrl() + "/ProfileImage.aspx?Type=small&ID=tester").openStream().readAllBytes();
		// The small image read the same way is 60 wide.
		assertEquals(60, java.nio.ByteBuffer.wrap(small, 16, 4).getInt());
	}

	@Test
	public void blockAndUnblockACharacterWithTheListCappedAt100() throws Exception {
		phone.act("tap totalinfo_rel_profile1");
		search("Brienne");
		phone.act("tap characterlist_rel_findfriend");
		phone.act("tap profilepopup_btn_character1");
		phone.act("tap Profile");
		phone.act("tap profile_btn_reportreg");
		// The report button first asks for confirmation before blocking.
		assertTrue(phone.act("show").contains("\"Block Brienne?\""));
		assertTrue(phone.act("tap nvpopup_btn_done").contains("toast \"Brienne was blocked.\""));
		String blocked = phone.act("show");
		assertTrue(blocked, blocked.contains("profile_btn_reportreg Button \"Unblock\""));
		assertTrue(blocked.contains("profile_txt_profiletxt TextView \"Block List\""));
		// A block is stored in the profile's history list.
		assertTrue(UserDataManager.getInstance().getProfile().containsHistory("Brienne"));
		phone.act("tap profile_btn_reportreg");
		assertTrue(phone.act("tap nvpopup_btn_done").contains("toast \"Brienne was unblocked.\""));
		assertTrue(phone.act("show").contains("profile_btn_reportreg Button \"Report\""));
		// Filling the list with 100 other names reaches the cap, so the next block is refused.
		for (int i = 0; i < 100; i++) {
			UserDataManager.getInstance().getProfile().addHistory("Someone" + i);
		}
		phone.act("tap profile_btn_reportreg");
		assertTrue(phone.act("tap nvpopup_btn_done").contains("toast \"The block list is full.\""));
		// The refused block must not have added the name.
		assertFalse(UserDataManager.getInstance().getProfile().containsHistory("Brienne"));
	}
}
