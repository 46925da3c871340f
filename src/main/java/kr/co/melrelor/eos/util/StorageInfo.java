package kr.co.melrelor.eos.util;

import android.os.StatFs;

import java.io.File;

public class StorageInfo {
  /**
   * Multiplies block size by available blocks as longs, so large volumes do not overflow int; the
   * path must exist for StatFs.
   */
  public static long getAvailableBytes(File dir) {
    StatFs statfs = new StatFs(dir.getPath());

    long size = statfs.getBlockSize();
    long availableBlocks = statfs.getAvailableBlocks();

    return size * availableBlocks;
  }
}
