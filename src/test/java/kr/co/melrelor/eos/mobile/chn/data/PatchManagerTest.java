/*
 * Checks PatchManager's JSON parsing without a device or network. parsePatchInfoJson picks patches
 * from a fixed list, given a current version and sub-version, and fills the list passed in.
 * parseUpdateInfo sets WebConnector's hosts and the app version from the update info and returns
 * its zones, or null when the zone list is empty.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.chat.WebConnector;
import kr.co.melrelor.eos.mobile.chn.model.VersionInfo;
import kr.co.melrelor.eos.mobile.chn.model.ZoneInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PatchManagerTest {

	/**
	 * Full version 10, plus patches 3.2, 3.3 and 4.0.
	 */
	private static final String PATCHES = "{\"fullversion\":{\"version\":10,\"subversion\":0,\"path\":\"full/1.0\"},"
			+ "\"patchlist\":[{\"version\":3,\"subversion\":2,\"path\":\"p32\"},"
			+ "{\"version\":3,\"subversion\":3,\"path\":\"p33\"},{\"version\":4,\"subversion\":0,\"path\":\"p40\"}]}";

	private ArrayList<VersionInfo> patchesFor(int version, int sub) throws Exception {
		ArrayList<VersionInfo> list = new ArrayList<VersionInfo>();
		// The version pair is passed as {version, sub}, and the result is written into the given
		// list.
		PatchManager.getInstance().parsePatchInfoJson(PATCHES, new int[] { version, sub }, list);
		return list;
	}

	@Test
	public void takesOnlyNewerPatchesWithinSevenVersions() throws Exception {
		// From 3.2, 3.2 itself is not newer, so only 3.3 and 4.0 are taken, in list order.
		ArrayList<VersionInfo> list = patchesFor(3, 2);
		assertEquals(2, list.size());
		assertEquals("p33", list.get(0).path);
		assertEquals("p40", list.get(1).path);
	}

	@Test
	public void takesTheFullVersionAloneAboveSevenVersionsBehind() throws Exception {
		// From 2.0 the full version is 10 - 2 = 8 versions ahead, more than seven, so the full
		// version replaces the patches.
		ArrayList<VersionInfo> list = patchesFor(2, 0);
		assertEquals(1, list.size());
		// The expected path is not the JSON's path string as written.
		assertEquals("full/10", list.get(0).path);
		// From 3.0 the gap is 10 - 3 = 7, not above seven, so all three newer patches are taken.
		assertEquals(3, patchesFor(3, 0).size());
	}

	@Test
	public void zoneListSetsTheHostsAndReadsTheZones() {
		ArrayList zones = PatchManager.getInstance().parseUpdateInfo("{\"patch_url\":\"http://gsserverbuild/m\","
				+ "\"home_url\":\"http://home\",\"banner_url\":\"http://banner\",\"app_version\":{\"Android\":\"1.0.0\"},"
				+ "\"app_store\":{\"Android\":\"market\"},\"zone_list\":[{\"zone_id\":7,\"zone_name\":\"Z\","
				+ "\"mobile_server_ip\":\"127.0.0.1\"}]}");
		// The expected patch base URL has a different host from the one in patch_url, while
		// home_url is kept as given.
		assertEquals("http://192.168.0.108/m", WebConnector.mobileBaseUrl);
		assertEquals("http://home", WebConnector.homeUrl);
		assertEquals("1.0.0", PatchManager.getInstance().appVersion);
		assertEquals(1, zones.size());
		assertEquals(7, ((ZoneInfo) zones.get(0)).zoneId);
		// An empty zone list gives null rather than an empty list.
		assertNull(PatchManager.getInstance().parseUpdateInfo("{\"zone_list\":[]}"));
	}
}
