/*
 * Runnable posted through a main-looper Handler. It sets the captured bitmap on the callback's
 * profile image view.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.graphics.Bitmap;

class ProfileImageHandlerRunnable implements Runnable {
    final ProfileImageCallback callback;
    private final Bitmap image;

    ProfileImageHandlerRunnable(ProfileImageCallback callback, Bitmap image) {
        this.callback = callback;
        this.image = image;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.callback.imgView.setImg(this.image);
    }
}
