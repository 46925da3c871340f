/*
 * Wraps the system InputMethodManager in one shared instance and uses it to toggle or hide the
 * soft keyboard for the window of a given view. The manager is looked up once, when the instance
 * is created.
 */
package kr.co.melrelor.eos.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {
  private static KeyboardHelper instance;
  private InputMethodManager inputMethodManager;

  private KeyboardHelper() {
  }

  private KeyboardHelper(Context context) {
    inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
  }

  /**
   * Only the first call's context is used; later calls get the same instance whatever context they
   * pass.
   */
  public static KeyboardHelper getInstance(Context context) {
    if (instance == null) {
      instance = new KeyboardHelper(context);
    }
    return instance;
  }

  public void toggleKeyboard(View viewFocused) {
    // Forces the keyboard open if it is hidden. If it was shown implicitly, it is hidden.
    inputMethodManager.toggleSoftInputFromWindow(viewFocused.getWindowToken(), InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
  }

  public void hideKeyboard(View viewFocused) {
    inputMethodManager.hideSoftInputFromWindow(viewFocused.getWindowToken(), 0);
  }
}
