/*
 * Singleton that drives resource patching. startUpdate stores the context, creates the PrefStore
 * and starts CheckDownloadTask. checkForUpdate then fetches PatchInfo.json from
 * WebConnector.mobileBaseUrl, using the stored version pair, and startDatabaseUpdate rebuilds
 * databases from the unzipped patch files. The context and prefs set by startUpdate are read by
 * checkForUpdate, unzipPatches and the package's tasks, so startUpdate must run first.
 * parseUpdateInfo decodes the server's zone reply and also sets WebConnector's URLs and the app
 * version and store fields. parsePatchInfoJson chooses which patches are needed.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.model.VersionInfo;
import kr.co.melrelor.eos.mobile.chn.model.ZoneInfo;
import kr.co.melrelor.eos.mobile.chn.chat.WebConnector;
import kr.co.melrelor.eos.util.HtmlFormatter;
import kr.co.melrelor.eos.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Patch자료 관리 class, 싱글톤설계격으로 유일한 instance만 발생된다.
 *
 */
public class PatchManager {
	public final int bufferSize = 100 * 1024;// 100KB
	/**
	 * Starts with a slash because checkForUpdate appends it directly to the base URL.
	 */
	private final String patchInfoFile = "/PatchInfo.json"; //patch파일명(패취최근정보)

	private final String patchUrlKey = "patch_url";
	private final String bannerUrlKey = "banner_url";
	private final String homeUrlKey = "home_url";
	private final String appVersionKey = "app_version";
	private final String platformKey = "Android";
	private final String appStoreKey = "app_store";
	private final String fallbackHost = "192.168.0.108";
	/**
	 * parseUpdateInfo replaces every occurrence of this text in the three received URLs with
	 * fallbackHost.
	 */
	private final String serverPlaceholder = "gsserverbuild";

	private static PatchManager instance;// 현재의 patchManager
	
	/**
	 * Package-private list that checkForUpdate empties before each check.
	 */
	ArrayList patches;// patch 정보 목록
	public int updateCount;// update한 patch개수

	public String patchMessage;
	public String appVersion;
	public String appStore;

	/**
	 * These three are package-private so the task classes can read them; context and prefs stay
	 * null until startUpdate runs.
	 */
	UpdateCallback listener;
	Context context;
	PrefStore prefs;

	/**
	 * 발생자
	 */
	private PatchManager() {
		patches = new ArrayList();
		updateCount = 0;
		patchMessage = "";
		appVersion = "";
		appStore = "";
	}

	/**
	 * Creates the single instance on the first call; later calls return the same object, so its
	 * fields persist between updates.
	 */
	public static PatchManager getInstance() {
		if (instance == null) {
			instance = new PatchManager();
		}
		return instance;
	}

	/**
	 * patch 확인 Task를 실행한다.
	 * 
	 * @param versions
	 *            [0]->patchVersion, [1]->patchsubVersion
	 */
	void runPatchCheck(int[] versions) {
		new PatchDownloadTask(this, versions).execute();
	}

	/**
	 * app의 files 폴더에 파일을 쓴다.
	 * 
	 * @param context
	 *            실행하려는 context
	 * @param filename
	 *            write하려는 파일명
	 * @param depositText
	 *            write하려는 문자렬
	 * @return 성공유무에 대한 Boolean값
	 */
	boolean writeFile(Context context, String filename, String depositText) {
		Logger.warn("fileWirte", "fullpathNname:" + filename);

		boolean result = false;

		try {
			String path = context.getFilesDir().getAbsolutePath();
			Logger.warn(this, " get Data path : " + path);
			// filename is appended without a separator, so it must begin with a slash, as
			// patchInfoFile does; an existing file is overwritten, not appended to.
			File file = new File(path + filename);

			if (file.exists() || file.createNewFile()) {

				FileOutputStream foss = new FileOutputStream(path + filename);
				BufferedWriter fileWriter = new BufferedWriter(new OutputStreamWriter(foss));

				try {
				fileWriter.write(depositText);

				fileWriter.flush();
				fileWriter.close();
				foss.flush();// 스트림을 등록함
				foss.close();// resource 해방

				// Reached only after the write, the flushes and both closes succeed; any exception
				// leaves result false.
				result = true;
				} finally {
					// Closing the writer closes foss under it as well.
					fileWriter.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * files 폴더안의 zip파일을 모두 해제하고 삭제한다. png파일도 삭제한다.
	 * 
	 * @return [0]: item data파일 해제여부, [1]: forbidden words파일 해제여부
	 * @throws IOException
	 */
	final boolean[] unzipPatches() throws IOException {
		String path = context.getFilesDir().getAbsolutePath();
		File folder = new File(path);
		boolean[] result = new boolean[2];

		// Any name containing "zip" anywhere is treated as an archive and deleted after
		// extraction; names containing "png" are simply deleted.
		for (File file : folder.listFiles()) {
			if (file.getName().contains("zip")) {
				String[] filePaths = new String[] { "MobileItemDataName.json", "ForbiddenWords.json" };
				boolean[] unzipResults = new boolean[2];
				// Flags are ORed across archives, so each one is set if any archive held that
				// file. For example, one zip with only the item file and another with only the
				// forbidden-words file give {true, true}.
				HtmlFormatter.unzip(file.getAbsolutePath(), filePaths, unzipResults);

				if (unzipResults[0])
					result[0] = true;

				if (unzipResults[1])
					result[1] = true;

				context.deleteFile(file.getName());

			} else if (file.getName().contains("png")) {
				context.deleteFile(file.getName());
			}
		}

		return result;
	}

	/**
	 * server로부터 수신된 zone문자렬을 해석한다.
	 * 
	 * @param jsonText
	 *            : 수신된 문자렬
	 * @return 해석된 zone정보들
	 */
	public ArrayList parseUpdateInfo(String jsonText) {
		// Any failure, including a missing app_version or app_store object or zone list, returns
		// null rather than a partial list; URLs already assigned before the failure stay set.
		ArrayList<ZoneInfo> zones = new ArrayList<ZoneInfo>();

		try {
			JSONObject zoneInfoObj = new JSONObject(jsonText);
			WebConnector.mobileBaseUrl = zoneInfoObj.optString(patchUrlKey).replace(serverPlaceholder, fallbackHost);
			WebConnector.homeUrl = zoneInfoObj.optString(homeUrlKey).replace(serverPlaceholder, fallbackHost);
			WebConnector.bannerUrl = zoneInfoObj.optString(bannerUrlKey).replace(serverPlaceholder, fallbackHost);

			appVersion = zoneInfoObj.getJSONObject(appVersionKey).optString(platformKey);
			appStore = zoneInfoObj.getJSONObject(appStoreKey).optString(platformKey);

			JSONArray zoneInfoArray = zoneInfoObj.getJSONArray(ZoneInfo.KEY_ZONE_LIST);

			for (int i = 0; zoneInfoArray != null && i < zoneInfoArray.length(); i++) {
				JSONObject zoneObj = zoneInfoArray.getJSONObject(i);
				ZoneInfo zone = new ZoneInfo();
				zone.parseJson(zoneObj.toString());
				zones.add(zone);
			}

		} catch (Exception e) {
			zones = null;
			e.printStackTrace();
		}

		return zones;
	}

	/**
	 * Update start
	 * 
	 * @param context
	 *            : 이 절차가 수행되는 개체와 관련한 context
	 * @param gameUrl
	 *            : update받는 URL
	 */
	public void startUpdate(Context context, String gameUrl) {
		this.context = context;
		prefs = new PrefStore(context);

		// A zero app code resets the stored resource version to 0.0, so the later patch check
		// compares against the lowest possible baseline.
		if(prefs.getResDownAppCode() == 0){
			prefs.setUpdateResVer(0);
			prefs.setUpdateResSub(0);
		}
		
		CheckDownloadTask dlTask = new CheckDownloadTask(this, gameUrl);
		dlTask.execute();
	}

	/**
	 * Appends to patchInfos and does nothing for a null string. If the full version is more than 7
	 * ahead of versions[0], only the full package is added; otherwise each listed patch newer than
	 * the (version, subversion) pair is added in list order. Example: with 3.2 stored, full
	 * version 12 gives 9 > 7, so only the full package is added. Full version 10 gives 7, which is
	 * not above 7, so patches 3.3 and 4.0 qualify while 3.1 and 3.2 do not.
	 */
	public void parsePatchInfoJson(String str, int[] versions, ArrayList patchInfos) throws JSONException {
		if (str != null) {
			JSONObject patchObj = new JSONObject(str);

			JSONObject fullVersionObj = patchObj.getJSONObject("fullversion");
			VersionInfo fullVersionInfo = new VersionInfo();
			fullVersionInfo.fromJson(fullVersionObj);
			
			Logger.error("parsePInfoJson", ""+fullVersionInfo.version+"::"+versions[0]);

			if (fullVersionInfo.version - versions[0] > 7){
				patchInfos.add(fullVersionInfo);
			} else {
				JSONArray patchlistArray = patchObj.optJSONArray("patchlist");
				for (int i = 0; patchlistArray != null && i < patchlistArray.length(); i++) {
					JSONObject patchIndexObj = patchlistArray.getJSONObject(i);
					VersionInfo patchInfo = new VersionInfo();
					patchInfo.fromJson(patchIndexObj);
					
					Logger.error("parsePInfoJson", ""+patchInfo.version+"::"+versions[0]);
					Logger.error("parsePInfoJson", ""+patchInfo.subversion+"::"+versions[1]);
					
					if (patchInfo.version > versions[0] || (patchInfo.version == versions[0] && patchInfo.subversion > versions[1]))
						patchInfos.add(patchInfo);
				}
			}
		}
	}

	public void setListener(UpdateCallback listener) {
		this.listener = listener;
	}

	public void checkForUpdate() {
		Logger.error(this, "updateCheckStart");

		// Cleared first so entries from an earlier check do not mix with this one.
		patches.clear();

		// The stored pair becomes the task's baseline, and the URL uses mobileBaseUrl as set by
		// parseUpdateInfo.
		int[] versions = new int[] { prefs.getUpdateResVer(), prefs.getUpdateResSub() };
		UpdateCheckTask task = new UpdateCheckTask(this, context, versions);
		task.execute(WebConnector.mobileBaseUrl + patchInfoFile);
	}

	public void startDatabaseUpdate() {
		new DatabaseUpdateTask(this).execute();
	}

}
