/*
 * Downloads a profile image with AsyncTask and then shows it on the profile view. doInBackground
 * fetches the bitmap from the first URL off the main thread. onPostExecute runs on the main thread
 * and hands the result to applyBitmap, which stores and displays it or falls back to a default
 * image.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.WebConnector;

class ProfileBitmapTask extends AsyncTask<String, Void, Bitmap> {
    final ProfileView profileView;

    ProfileBitmapTask(ProfileView profileView) {
        this.profileView = profileView;
    }

    @Override
    protected Bitmap doInBackground(String... url) {
        Bitmap img = null;
        // Only the first argument is read; calling execute with no arguments throws
        // ArrayIndexOutOfBoundsException.
        String strUrl = url[0];
        if (strUrl != null) {
            try {
                img = WebConnector.fetchBitmap(strUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return img;
    }

    protected void applyBitmap(Bitmap result) {
        super.onPostExecute(result);
        if (result != null) {
            this.profileView.profileBitmap = result;
            BitmapDrawable profileBitmapDrawable = new BitmapDrawable(this.profileView.profileBitmap);
            this.profileView.profileImage.setBackgroundDrawable(profileBitmapDrawable);
            return;
        }
        this.profileView.profileImage.setBackgroundResource(R.drawable.profile_img_260_n);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        applyBitmap(result);
    }
}
