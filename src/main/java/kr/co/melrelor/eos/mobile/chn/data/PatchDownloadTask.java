/*
 * Installs one patch per run by taking the first VersionInfo off the owner's shared patches list.
 * It reads that patch's PatchList.json and queues each listed file whose local checksum differs.
 * It then downloads the queue into app-private storage and records the patch version, subversion
 * and app version code in prefs. Progress reaches a HiddenProgressDialog as string pairs, "max"
 * then "progress". After a success with patches left, onPostExecute calls runPatchCheck again;
 * otherwise it empties the list and reports onSuccess or onFail.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

import kr.co.melrelor.eos.mobile.chn.chat.WebConnector;
import kr.co.melrelor.eos.mobile.chn.model.DownloadInfo;
import kr.co.melrelor.eos.mobile.chn.model.VersionInfo;
import kr.co.melrelor.eos.util.HtmlFormatter;
import kr.co.melrelor.eos.util.Logger;

class PatchDownloadTask extends AsyncTask<Void, String, String> {
	final PatchManager owner;
	/** progress dialog */
	private HiddenProgressDialog dialog;
	/** default response value. for error */
	private final String failText;
	/** default response value. */
	private final String successText;
	/** progress gauge */
	int progressCount = 0;
	/** target update number (data and resource version) */
	private int[] targets;

	/**
	 * downloads the first pending patch. if more patches remain, runs the
	 * patch check again.
	 * 
	 * @param targets
	 *            - target update number (data and resource version)
	 */
	public PatchDownloadTask(PatchManager owner, int[] targets) {
		this.owner = owner;
		successText = "success";
		failText = "fail";
		// Kept only to pass back to runPatchCheck for the next patch. The ArrayList named targets
		// in doInBackground is a separate local that shadows it.
		this.targets = targets;
	}

	/**
	 * check local files and download only targets whose checksum differs.
	 */
	protected String doInBackground(Void... params) {
		try {
			// The patch leaves the list before any download, so a failure still consumes it; on
			// failure onPostExecute clears the rest anyway.
			VersionInfo pinfo = (VersionInfo) owner.patches.get(0);
			owner.patches.remove(0);

			String url = WebConnector.mobileBaseUrl + pinfo.path + "PatchList.json";
			String patchJson = WebConnector.fetchString(url);
			JSONObject jboath = new JSONObject(patchJson);
			// optJSONArray gives null when "root" is missing, so no files are queued and the
			// versions are still recorded.
			JSONArray lists = jboath.optJSONArray("root");
			ArrayList<DownloadInfo> targets = new ArrayList<DownloadInfo>();
			for (int i = 0; lists != null && i < lists.length(); i++) {
				JSONObject jb = lists.getJSONObject(i);
				DownloadInfo download = new DownloadInfo();
				download.fromJson(jb);
				String filePath = owner.context.getFileStreamPath(download.localPath).getAbsolutePath();
				String checksum = HtmlFormatter.fileChecksum(filePath);
				if (!checksum.equals(download.checksum)) {
					targets.add(download);
				}
			}

			// progressCount counts files fully written; the dialog shows progressCount + 1 while a
			// file is read, so three files show 1, 2, 3 against a max of 3.
			publishProgress(new String[] { "max", String.valueOf(targets.size()) });
			for (DownloadInfo download : targets) {

				// Each file uses two connections: the HttpClient GET supplies only the status
				// code, while the HttpURLConnection supplies the content length and the bytes
				// written.
				HttpClient client = new DefaultHttpClient();
				HttpURLConnection conn = null;
				try {
				HttpGet request = new HttpGet(WebConnector.mobileBaseUrl + download.url);
				
				Logger.error("down",WebConnector.mobileBaseUrl + download.url + "::");
				URL urld = new URL(WebConnector.mobileBaseUrl + download.url);
				conn = (HttpURLConnection) urld.openConnection();

				int len = conn.getContentLength();

				HttpResponse response = client.execute(request);
				
				// large or unknown-length files are read through a small buffer
				if (len > 100 * 1024 || len < 0) {
					
					len = 512;
				}
				// getContentLength is -1 when no length is sent. For example, a length of 40960
				// gives a 40960-byte buffer, while 2 MB or -1 gives 512.
				byte[] bytes = new byte[len];

				// A failed file fails the patch, so its version is not stored and the file is
				// fetched again; an empty file is written empty.
				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					throw new IOException(response.getStatusLine().toString() + " " + download.url);
				} else {
					publishProgress(new String[] { "progress", String.valueOf(progressCount + 1) });
					InputStream in = conn.getInputStream();

					FileOutputStream out = null;
					try {
					out = owner.context.openFileOutput(download.localPath, Context.MODE_PRIVATE);
					int c;
					// read blocks until data or end of stream, so 0 only comes from a zero-length
					// buffer, and -1 ends the copy.
					while (true) {
						c = in.read(bytes);
						if (c > 0)
							out.write(bytes, 0, c);
						else {
							break;
						}
					}

					out.flush();
					} finally {
						// Input is closed first; the inner finally still closes the output if that
						// close throws.
						try {
							in.close();
						} finally {
							if (out != null)
								out.close();
						}
					}
				}
				} finally {
					if (conn != null)
						conn.disconnect();
					client.getConnectionManager().shutdown();
				}

				progressCount++;
			}

			// Versions are stored only after the whole queue is written, along with the installed
			// app's versionCode.
			owner.prefs.setUpdateResVer(Integer.valueOf(pinfo.version));
			owner.prefs.setUpdateResSub(Integer.valueOf(pinfo.subversion));
			owner.prefs.setResDownAppCode(owner.context.getPackageManager().getPackageInfo(owner.context.getPackageName(), 0).versionCode);

			Logger.error("DownloadFileAsync", "pinfo.version" + pinfo.version);
			Logger.error("DownloadFileAsync", "pinfo.subversion" + pinfo.subversion);
			// The patch list JSON is saved as LastPatchList.txt only after the final pending
			// patch, so the file holds the last patch's list.
			if (owner.patches.size() == 0) {
				owner.writeFile(owner.context, "LastPatchList.txt", patchJson);
			}
			return successText;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return failText;
	}

	@Override
	protected void onPostExecute(String result) {
		dialog.dismiss();
		// Chaining with the same int[] targets runs one patch per task until the list is empty.
		if (successText.equals(result) && owner.patches.size() != 0) {
			owner.runPatchCheck(targets);
		} else {
			owner.patches.clear();
			if (successText.equals(result)) {
				if (owner.listener != null)
					owner.listener.onSuccess();
			} else {
				if (owner.listener != null)
					owner.listener.onFail();
			}
		}
	}

	/**
	 * show progress dialog.
	 */
	@Override
	protected void onPreExecute() {
		dialog = new HiddenProgressDialog(owner, owner.context);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setCancelable(false);
		dialog.show();
		super.onPreExecute();
	}

	/**
	 * apply progress percentage.
	 */
	@Override
	protected void onProgressUpdate(String... progress) {
		if (progress[0].equals("max")) {
			dialog.setMax(Integer.valueOf(progress[1]));
		} else if (progress[0].equals("progress")) {
			dialog.setProgress(Integer.valueOf(progress[1]));
		}
	}
}
