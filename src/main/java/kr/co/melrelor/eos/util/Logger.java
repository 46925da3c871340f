/*
 * Thin static wrapper around android.util.Log with debug, warn and error levels. Each call returns
 * at once when enabled is false. The Object overloads use the object's full class name as the tag,
 * or "null" for a null object. Appending "" turns a null tag or message into the text "null"
 * before it reaches Log.
 */
package kr.co.melrelor.eos.util;

import android.util.Log;

public class Logger {
  public static boolean enabled;
  
  static {
    enabled = true;
  }
 
  private static String getClassName(Object obj) {
    if (obj == null) return "null";
    return obj.getClass().getName();
  }
  
  public static void debug(Object obj, String msg) {
    if (!enabled) return;
    debug(getClassName(obj), msg);
  }
  public static void debug(String tag, String msg) {
    if (!enabled) return;
    Log.d(tag + "", msg + "");
  }

  public static void warn(Object obj, String msg) {
    if (!enabled) return;
    warn(getClassName(obj), msg);
  }
  public static void warn(String tag, String msg) {
    if (!enabled) return;
    Log.w(tag + "", msg + "");
  }
  
  public static void error(Object obj, String msg) {
    if (!enabled) return;
    error(getClassName(obj), msg);
  }
  public static void error(String tag, String msg) {
    if (!enabled) return;
    Log.e(tag + "", msg + "");
  }
}
