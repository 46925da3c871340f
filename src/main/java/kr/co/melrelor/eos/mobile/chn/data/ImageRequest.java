/*
 * Holds one pending thumbnail request: the user id used as the cache key, the download URL and the
 * callback to notify.
 */
package kr.co.melrelor.eos.mobile.chn.data;

class ImageRequest
{
  public String userId;
  public String url;
  public ImageCallback callback;
  final ImageCache owner;
  
  public ImageRequest (ImageCache owner, String accountId, String url, ImageCallback callback)
  {
    this.owner = owner;
    this.userId = accountId;
    this.url = url;
    this.callback = callback;
  }
}
