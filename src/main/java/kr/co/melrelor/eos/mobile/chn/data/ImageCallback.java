/*
 * Receives a loaded thumbnail; the loader passes null for a private profile.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.graphics.Bitmap;

public interface ImageCallback
{
  public void onImageLoaded (Bitmap bitmap);
}
