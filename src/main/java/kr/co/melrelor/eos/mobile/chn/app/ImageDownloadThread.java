/*
 * Background thread that downloads the account's profile picture from the URL that ProfileManager
 * builds, then stores the decoded bitmap in UserDataManager.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

import kr.co.melrelor.eos.mobile.chn.data.ProfileManager;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

class ImageDownloadThread extends Thread {
	final MainActivity owner;

	ImageDownloadThread(MainActivity tag) {
		this.owner = tag;
	}

	@Override
	public void run() {
		try {
			URL url = new URL(ProfileManager.getInstance().buildImageUrl(13,
					UserDataManager.getInstance().getAccountId()));
			InputStream stream = url.openStream();
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(stream);
				// decodeStream returns null for data it cannot decode; in that case the stored
				// picture is left unchanged.
				if (bitmap != null) {
					UserDataManager.getInstance().setPicture(bitmap);
				}
			} finally {
				stream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
