/*
 * Drives start, log-in and session through a Phone harness that each test gets new in setUp and
 * stops in tearDown. Each test sends text commands such as tap, type and show, then checks the
 * screen text they return for toasts, popups and view contents. The logIn helper runs the shared
 * path: patch popup, zone, ID and password, then the one-time code. Tests carry on from the server
 * or character list it leaves on screen.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.net.Socket;

import kr.co.melrelor.eos.mobile.chn.chat.request.StringPairRequest;
import kr.co.melrelor.eos.util.HtmlFormatter;

import org.iq80.snappy.Snappy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Phone;

/** Start, log-in and session, through the screens as a person uses them. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
	/**
	 * Replaced in setUp and stopped in tearDown, so every test starts from the patch popup of a
	 * new Phone.
	 */
	private Phone phone;

	@Before
	public void setUp() throws Exception {
		phone = new Phone();
	}

	@After
	public void tearDown() {
		phone.stop();
	}

	/**
	 * Closes the patch popup, picks the zone, submits the ID and password, then types the code and
	 * confirms. It returns the confirm's output plus a fresh show, so the caller sees either the
	 * code's error message or the next screen.
	 */
	private String logIn(String id, String password, String code) throws Exception {
		phone.act("tap nvpopup_btn_done");
		phone.act("tap Local Zone 1");
		phone.act("type login_ed_id " + id);
		phone.act("type login_ed_pw " + password);
		phone.act("tap login_btn_login");
		phone.act("type motp_ed_pw " + code);
		return phone.act("tap nvpopup_btn_done") + phone.act("show");
	}

	@Test
	public void logInChecksTheZoneTheFieldsAndThePassword() throws Exception {
		// A new Phone opens on the patch popup, and nvpopup_btn_done has to close it before the
		// log-in form can be used.
		assertTrue(phone.act("show").contains("A new patch is available"));
		phone.act("tap nvpopup_btn_done");
		// The checks come in order: zone first, then empty fields, and each toast comes back from
		// the tap that raised it. The wrong-password message is read from a later show, since its
		// answer arrives after the tap returns.
		assertTrue(phone.act("tap login_btn_login").contains("toast \"Select a zone.\""));
		phone.act("tap Local Zone 1");
		assertTrue(phone.act("tap login_btn_login").contains("toast \"Enter your ID and password.\""));
		phone.act("type login_ed_id tester");
		phone.act("type login_ed_pw wrong");
		phone.act("tap login_btn_login");
		assertTrue(phone.act("show").contains("The ID or password is wrong."));
	}

	@Test
	public void logInWithTheCodeReachesTheHomeScreenWithTheSessionLoaded() throws Exception {
		// a short code: the message opens over the code popup, which takes the right code once it is closed
		assertTrue(logIn("tester", "test1234", "12345").contains("Enter the 6-digit one-time password."));
		phone.act("tap nvpopup_btn_done");
		phone.act("type motp_ed_pw 123456");
		// Tapping the exact rendered text of the server entry, brackets and spaces included, opens
		// its character list.
		assertTrue((phone.act("tap nvpopup_btn_done") + phone.act("show")).contains("\"Aurora ( 1 )\""));
		phone.act("tap Aurora ( 1 )");
		assertTrue(phone.act("show").contains("\"Aldric\""));
		phone.act("tap Aldric");
		// Entering the character lands on the home screen, where the bottom bar shows the
		// character and server names loaded with the session.
		String home = phone.act("show");
		assertTrue(home.contains("mainmenu_btn_totalinfo"));
		assertTrue(home.contains("bottomcontrol_img_charatername TextView \"Aldric\""));
		assertTrue(home.contains("bottomcontrol_img_servername TextView \"Aurora\""));
		phone.act("tap mainmenu_btn_totalinfo");
		assertTrue(phone.act("show").contains("totalinfo_btn_inven1"));
	}

	@Test
	public void savedLoginEntersAgainAndTheBottomBarSwitchesCharacter() throws Exception {
		logIn("tester", "test1234", "123456");
		phone.act("tap Aurora ( 1 )");
		phone.act("tap Aldric");
		// relaunch starts MainActivity again, and the saved login brings back the home screen with
		// the same character without a new log-in.
		phone.relaunch(MainActivity.class);
		assertTrue(phone.act("show").contains("bottomcontrol_img_charatername TextView \"Aldric\""));
		// The bottom bar's names open the character change, whose button lists servers again. Back
		// from there asks before logging out.
		phone.act("tap bottomcontrol_ly_names");
		phone.act("tap charaterchange_btn_changechara");
		assertTrue(phone.act("show").contains("\"Borealis ( 1 )\""));
		phone.act("back");
		assertTrue(phone.act("show").contains("Log out and go back to the login screen?"));
	}

	@Test
	public void aLogInOnAnotherPhoneSendsThisOneBackToTheLogIn() throws Exception {
		logIn("tester", "test1234", "123456");
		phone.act("tap Aurora ( 1 )");
		phone.act("tap Aldric");
		// A second raw connection to the same game port sends a log-in for the same account, as
		// another phone would.
		Socket other = new Socket("127.0.0.1", phone.gamePort());
		// The body is the UTF-8 request, Snappy-compressed and then Base64-encoded.
		// HtmlFormatter.toBytes writes the length prefix, the body length plus two as a short,
		// before it.
		byte[] body = Base64.encode(Snappy.compress(new StringPairRequest("tester",
				HtmlFormatter.encrypt("test1234")).build().getBytes("utf-8")), Base64.DEFAULT);
		other.getOutputStream().write(HtmlFormatter.toBytes((short) (body.length + 2)));
		other.getOutputStream().write(body);
		String screen = phone.act("show");
		// Closed before the asserts, so the socket is shut whichever way they go.
		other.close();
		assertTrue(screen.contains("toast \"Already logged in on another phone.\""));
		assertTrue(phone.act("show").contains("login_btn_login"));
	}

	@Test
	public void secondPasswordIsCheckedBeforeTheCharacterIsEntered() throws Exception {
		logIn("player2", "pass5678", "654321");
		phone.act("tap Aurora ( 1 )");
		phone.act("tap Brienne");
		// Three digits are too few, so the confirm tap reports the button as not enabled.
		for (char digit : "000".toCharArray()) {
			phone.act("tap popup_pwbtn_" + digit);
		}
		assertTrue(phone.act("tap nvpopup_btn_done").contains("not enabled nvpopup_btn_done"));
		// A fourth zero enables confirm, but the wrong code keeps the character from reaching the
		// home screen.
		phone.act("tap popup_pwbtn_0");
		phone.act("tap nvpopup_btn_done");
		assertFalse(phone.act("show").contains("mainmenu_btn_totalinfo"));
		String screen = phone.act("show");
		// After a wrong code the keypad may or may not still show. If it is gone, the message is
		// closed and the character tapped again to bring it back.
		if (!screen.contains("popup_pwbtn_")) {
			phone.act("tap nvpopup_btn_done");
			phone.act("tap Brienne");
		}
		for (char digit : "0427".toCharArray()) {
			phone.act("tap popup_pwbtn_" + digit);
		}
		phone.act("tap nvpopup_btn_done");
		assertTrue(phone.act("show").contains("bottomcontrol_img_charatername TextView \"Brienne\""));
	}
}
