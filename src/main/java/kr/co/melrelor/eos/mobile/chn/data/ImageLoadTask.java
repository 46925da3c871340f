/*
 * Background task that pops ImageCache.pending while an account id is known. The user's own image
 * is downloaded directly; other images are downloaded only when their profile checks as public. A
 * private profile is cached and reported as null. A failed check drops the request without any
 * callback.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

import kr.co.melrelor.eos.util.Logger;

public class ImageLoadTask extends AsyncTask
{
  final ImageCache owner;
  
  public ImageLoadTask (ImageCache owner)
  {
    this.owner = owner;
  }
  
  private void downloadImage (ImageRequest command)
  {
    try {
      Logger.error ("cashprofilnetwork", command.url);
      // The stream is closed in finally even if decoding throws. If decodeStream returns null,
      // nothing is cached and no callback runs.
      InputStream stream = new URL (command.url).openStream ();
      Bitmap icon;
      try {
        icon = BitmapFactory.decodeStream (stream);
      } finally {
        stream.close ();
      }
      if (icon != null) {
        this.owner.cache.put (command.userId, icon);
        onProgressUpdate (new Object[] {icon, command });
      }
    } catch (Exception e1) {
      e1.printStackTrace ();
    }
  }
  
  protected Void processQueue (Void[] params)
  {
    // The loop stops once the account id is gone, leaving the remaining requests on the stack for
    // the next task that enqueue starts.
    while ((this.owner.pending.size () != 0) && (UserDataManager.getInstance ().hasAccountId ()))
    {
      ImageRequest command = (ImageRequest) this.owner.pending.pop ();
      Boolean isPublic;
      if (UserDataManager.getInstance ().getAccountId ().equals (command.userId)) {
        downloadImage (command);
      } else {
        isPublic = this.owner.isPublicProfile (command.userId);
        if (isPublic != null) {
          if (isPublic.booleanValue ()) {
            downloadImage (command);
          } else {
            // A null bitmap is cached for the user so the private result is recorded, then
            // reported to the caller as null.
            this.owner.cache.put (command.userId, null);
            onProgressUpdate (new Object[] {null, command });
          }
        }
      }
    }
    
    return null;
  }
  
  @Override
  protected Object doInBackground (Object[] parameters)
  {
    return processQueue ((Void[]) parameters);
  }
  
  @Override
  protected void onProgressUpdate (Object[] values)
  {
    super.onProgressUpdate (values);
    Bitmap result = (Bitmap) values[0];
    ImageRequest command = (ImageRequest) values[1];
    command.callback.onImageLoaded (result);
  }
}
