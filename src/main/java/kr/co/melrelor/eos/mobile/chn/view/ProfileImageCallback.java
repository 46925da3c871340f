/*
 * Delivers a loaded image to the profile image view on the main thread. An Activity context uses
 * runOnUiThread, any other ContextWrapper posts to its main looper, and any other context sets the
 * image directly on the calling thread.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.app.Activity;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Handler;

import kr.co.melrelor.eos.mobile.chn.data.ImageCallback;

class ProfileImageCallback implements ImageCallback {
    final ProfileImgView imgView;

    ProfileImageCallback(ProfileImgView imgView) {
        this.imgView = imgView;
    }

    @Override // kr.co.melrelor.eos.mobile.chn.data.ImageCallback
    public void onImageLoaded(Bitmap image) {
        // Activity is itself a ContextWrapper, so this test must come first for the runOnUiThread
        // branch to be reached.
        if (this.imgView.getContext() instanceof Activity) {
            ((Activity) this.imgView.getContext()).runOnUiThread(new ProfileImageMainRunnable(this, image));
        } else if (this.imgView.getContext() instanceof ContextWrapper) {
            new Handler(((ContextWrapper) this.imgView.getContext()).getMainLooper()).post(new ProfileImageHandlerRunnable(this, image));
        } else {
            this.imgView.setImg(image);
        }
    }
}
