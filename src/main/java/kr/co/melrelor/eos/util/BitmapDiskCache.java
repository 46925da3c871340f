/*
 * Keeps bitmaps as PNG files in one directory under a byte limit, with an access-ordered
 * LinkedHashMap as the index. create rebuilds the index from files already present, oldest
 * modification first, and trims it. put writes a file, adds its length to usedBytes and trims.
 * trim evicts from the front of the map, which holds the least recently accessed entries. Public
 * instance methods are synchronized on the cache.
 */
package kr.co.melrelor.eos.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Least-recently-used cache of bitmaps stored as PNG files named "cache_" + the URL-encoded key.
 * Files left by an earlier run are picked up again. A key put with a null bitmap is remembered,
 * in memory only, and get returns null for it.
 */
public class BitmapDiskCache {
  private static final String PREFIX = "cache_";
  private final File dir;
  private final long maxBytes;
  /**
   * The sum of the recorded files' lengths; removal subtracts each file's length as it is at that
   * moment.
   */
  private long usedBytes;
  // key -> file, in access order; a null file marks a key stored without a bitmap
  private final LinkedHashMap<String, File> entries = new LinkedHashMap<String, File>(32, 0.75f, true);

  private BitmapDiskCache(File dir, long maxBytes) {
    this.dir = dir;
    this.maxBytes = maxBytes;
  }

  public static BitmapDiskCache create(Context context, File dir, long maxBytes) {
    // A failure is only logged; listFiles then returns null and the cache starts empty.
    if (!dir.isDirectory() && !dir.mkdirs()) {
      Logger.error("BitmapDiskCache", "cannot create " + dir);
    }
    BitmapDiskCache cache = new BitmapDiskCache(dir, maxBytes);
    File[] files = dir.listFiles(new CacheFileFilter());
    if (files != null) {
      // oldest first, so the access order starts from the modification times
      Arrays.sort(files, new Comparator<File>() {
        @Override
        public int compare(File a, File b) {
          return Long.compare(a.lastModified(), b.lastModified());
        }
      });
      for (File file : files) {
        try {
          // The key is the name after the prefix, URL-decoded, so "cache_a%2Fb" gives "a/b". A
          // name that fails to decode throws IllegalArgumentException, and that file is deleted.
          cache.entries.put(URLDecoder.decode(file.getName().substring(PREFIX.length()), "UTF-8"), file);
          cache.usedBytes += file.length();
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
          file.delete();
        }
      }
    }
    if (dir.isDirectory() && StorageInfo.getAvailableBytes(dir) < maxBytes) {
      Logger.warn("BitmapDiskCache", "less free space than the cache limit in " + dir);
    }
    // Files found may already exceed maxBytes, so they are trimmed at once.
    cache.trim();
    return cache;
  }

  public synchronized boolean contains(String key) {
    File file = entries.get(key);
    // Get counts as an access and moves the key to the newest end. A null-marked key counts as
    // present, while a file entry also needs its file on disk.
    return entries.containsKey(key) && (file == null || file.exists());
  }

  public synchronized Bitmap get(String key) {
    File file = entries.get(key);
    // Null for an unknown key, a null-marked key, or a file BitmapFactory cannot decode.
    return file == null ? null : BitmapFactory.decodeFile(file.getPath());
  }

  public synchronized void put(String key, Bitmap bitmap) {
    // Removing first subtracts the old file's length before the new one is counted.
    remove(key);
    if (bitmap == null) {
      entries.put(key, null);
      return;
    }
    File file = fileFor(key);
    OutputStream out = null;
    try {
      out = new FileOutputStream(file);
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      // Closing before file.length() makes the length include every written byte; nulling out
      // keeps finally from closing it twice.
      out.close();
      out = null;
      entries.put(key, file);
      usedBytes += file.length();
      trim();
    } catch (IOException e) {
      Logger.error("BitmapDiskCache", "put " + key + ": " + e);
      // The key is not recorded, and the partial file is deleted.
      file.delete();
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException ignored) {
        }
      }
    }
  }

  public synchronized void remove(String key) {
    // This check tells a null-marked key apart from an absent one, since entries.remove returns
    // null for both.
    if (!entries.containsKey(key)) return;
    File file = entries.remove(key);
    if (file != null) {
      usedBytes -= file.length();
      file.delete();
    }
  }

  public synchronized void clear() {
    entries.clear();
    usedBytes = 0;
    // Deletes every prefixed file in the directory, including files the map never held.
    File[] files = dir.listFiles(new CacheFileFilter());
    for (int i = 0; files != null && i < files.length; i++) {
      files[i].delete();
    }
  }

  private File fileFor(String key) {
    try {
      return new File(dir, PREFIX + URLEncoder.encode(key, "UTF-8"));
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }

  // drops least recently used files until the total fits maxBytes
  private void trim() {
    Iterator<Map.Entry<String, File>> it = entries.entrySet().iterator();
    while (usedBytes > maxBytes && it.hasNext()) {
      File file = it.next().getValue();
      // Null-marked keys hold no bytes and are never evicted. With maxBytes 100 and files of 60,
      // 30 and 40 from oldest, the 130 bytes drop to 70 after the first file goes.
      if (file == null) continue;
      usedBytes -= file.length();
      file.delete();
      it.remove();
    }
  }
}
