/*
 * Accepts only file names that start with "cache_", case-sensitive, whatever the directory.
 */
package kr.co.melrelor.eos.util;

import java.io.File;
import java.io.FilenameFilter;

class CacheFileFilter implements FilenameFilter {
  @Override
  public boolean accept(File dir, String filename) {
    return filename.startsWith("cache_");
  }
}
