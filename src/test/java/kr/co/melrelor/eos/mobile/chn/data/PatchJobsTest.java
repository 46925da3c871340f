/*
 * Runs the startup patch through LoadingActivity against the phone's web host, then opens the item
 * and forbidden-word databases it filled. The databases are opened with the resource version and
 * sub-version stored in PrefStore, the same values the patch recorded. Later steps make the host
 * withhold one file, require a newer app version or stop, and then check the popup each case
 * shows. A failed patch must leave the stored version at 0, so the next start patches again.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import kr.co.melrelor.eos.mobile.chn.app.LoadingActivity;
import kr.co.melrelor.eos.mobile.chn.model.PriceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Phone;

/** The startup patch: downloaded from the web stand-in into the item and forbidden-word databases, and its failures. */
@RunWith(RobolectricTestRunner.class)
public class PatchJobsTest {
	private Phone phone;

	@Before
	public void setUp() throws Exception {
		phone = new Phone();
	}

	@After
	public void tearDown() {
		phone.stop();
	}

	@Test
	public void patchFillsTheItemAndForbiddenWordDatabases() throws Exception {
		// Dismissing the first popup prints nothing and raises no toast, and the log-in form
		// follows.
		assertTrue(phone.act("tap nvpopup_btn_done").isEmpty());
		assertTrue(phone.act("show").contains("login_btn_login"));
		Activity activity = phone.activity();
		PrefStore prefs = new PrefStore(activity);
		// The version pair read from prefs selects which patched data the database opens.
		ItemDatabase items = new ItemDatabase(activity, "EOSMobile_Itemdatabase_new.db", "MobileItemDataName.json",
				prefs.getUpdateResVer(), prefs.getUpdateResSub());
		// The first match for the name is read as a price entry, and its price must be 1001.
		PriceInfo sword = (PriceInfo) items.searchItems("Iron Sword", true).get(0);
		assertEquals(1001, sword.price, 0);
		ForbiddenWordsDatabase words = new ForbiddenWordsDatabase(activity, "EOSMobile_forbiddenwordsdatabase.db",
				"ForbiddenWords.json", prefs.getUpdateResVer(), prefs.getUpdateResSub());
		assertTrue(words.queryWords().contains("badword"));
		// a file the host fails to send fails the patch, and its version stays unstored for the next start
		phone.web().withhold("GuildLevel.json");
		// Deleting the local copy and resetting the version to 0 forces the relaunch to download
		// again.
		activity.deleteFile("GuildLevel.json");
		prefs.setUpdateResVer(0);
		phone.relaunch(LoadingActivity.class);
		phone.act("tap nvpopup_btn_done");
		assertTrue(phone.act("show").contains("A network error occurred."));
		// The version stays 0 because the patch did not complete.
		assertEquals(0, prefs.getUpdateResVer());
	}

	@Test
	public void aVersionMismatchAndANetworkErrorShowTheirPopups() throws Exception {
		// A required app version above the app's own shows the update popup on the next start.
		phone.web().setAppVersion("9.9.9");
		phone.relaunch(LoadingActivity.class);
		assertTrue(phone.act("show").contains("A new app version is needed."));
		// With the host stopped, the start cannot reach it and shows the network error.
		phone.web().stop();
		phone.relaunch(LoadingActivity.class);
		assertTrue(phone.act("show").contains("A network error occurred."));
	}
}
