/*
 * Singleton that serves user thumbnails from a disk cache keyed by user id. On a miss it pushes a
 * request onto a shared stack that a single ImageLoadTask drains. Before downloading another
 * user's image, the task asks this class whether that profile is public, by fetching the profile
 * page and reading its IsPublic span. init must run before loadBitmap, because it creates the
 * cache.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;
import java.util.Stack;

import kr.co.melrelor.eos.mobile.chn.chat.WebConnector;
import kr.co.melrelor.eos.util.BitmapDiskCache;
import kr.co.melrelor.eos.util.Logger;

public class ImageCache
{
  private File cacheDir;
  /**
   * Last in, first out: the most recent request is served first.
   */
  Stack pending;
  BitmapDiskCache cache;
  private ImageLoadTask loader;
  private static ImageCache instance = null;
  
  private ImageCache ()
  {
    this.pending = new Stack ();
  }
  
  public static ImageCache getInstance ()
  {
    if (instance == null) {
      instance = new ImageCache ();
    }
    return instance;
  }
  
  private void enqueue (ImageRequest command)
  {
    Logger.warn ("requestImg", command.userId + ":oooooooo");
    this.pending.push (command);
    
    // A new task starts only when none exists or the last one has finished; a running task picks
    // up the pushed request from the shared stack.
    if ((this.loader == null) || (this.loader.getStatus () == AsyncTask.Status.FINISHED)) {
      this.loader = new ImageLoadTask (this);
      this.loader.execute (new Void[0]);
    }
  }
  
  /**
   * Returns null when the fetch or the parse throws, including when the account id is null; the
   * task then drops the request without calling back. For the user's own id the URL adds IsMine=1.
   */
  final Boolean isPublicProfile (String id)
  {
    Boolean isPublic = null;
    try
    {
      String userId = UserDataManager.getInstance ().getAccountId ();
      if (userId.equals (id)) {
        isPublic = Boolean.valueOf (parseIsPublic (WebConnector.fetchString (WebConnector.serverHost + "/ViewProfileNI.aspx?ID=" + URLEncoder.encode (id) + "&IsMine=1")));
      } else {
        isPublic = Boolean.valueOf (parseIsPublic (WebConnector.fetchString (WebConnector.serverHost + "/ViewProfileNI.aspx?ID=" + URLEncoder.encode (id))));
      }
    } catch (Exception e) {
      e.printStackTrace ();
      isPublic = null;
    }
    return isPublic;
  }
  
  // A profile page without an IsPublic marker counts as public
  private boolean parseIsPublic (String html)
  {
    boolean isPublic = true;
    Logger.debug (this, html);
    net.htmlparser.jericho.Source doc = new net.htmlparser.jericho.Source (html);
    List<net.htmlparser.jericho.Element> elements = doc.getAllElements ("span");
    for (net.htmlparser.jericho.Element elem : elements) {
      if ((elem.getAttributeValue ("id") != null) && elem.getAttributeValue ("id").contains ("IsPublic")) {
        // Only the first span whose id contains IsPublic counts; content "1" gives true and
        // anything else gives false.
        isPublic = "1".equals (elem.getContent ().toString ().trim ());
        break;
      }
    }
    
    return isPublic;
  }
  
  public void init (Context context)
  {
    String cachePath = context.getCacheDir ().getPath ();
    this.cacheDir = new File (cachePath + File.separator + "thumbnails");
    
    // The size limit is 10 × 1024 × 1024 bytes, that is 10 MB.
    this.cache = BitmapDiskCache.create (context, this.cacheDir, 10485760L);
  }
  
  public void remove (String url)
  {
    this.cache.remove (url);
  }
  
  public void loadBitmap (ImageCallback callback, String url, String userId)
  {
    Logger.warn ("findBitmap", userId + ":findBitmap");
    // The lookup uses userId as the key, and url is used only for the download. On a hit the
    // callback runs at once, inside this call.
    if (this.cache.contains (userId)) {
      callback.onImageLoaded (this.cache.get (userId));
    } else
      enqueue (new ImageRequest (this, userId, url, callback));
  }
  
  public void clear ()
  {
    this.cache.clear ();
  }
}
