package kr.co.melrelor.eos.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.IllegalFormatException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.DataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers: socket framing, hashing, patch files, the forbidden-word filter, and the text,
 * colour, image and view formatting the screens share.
 */
public class HtmlFormatter {
  private static final String TAG = "HtmlFormatter";
  private static final String SPECIFIER = "%(\\d+\\$)?[-#+ 0,(]*\\d*(\\.\\d+)?[sdfx]";
  // server dates, as in the replies: "yyyy-MM-dd HH:mm:ss"
  private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

  // Jobs 1 to 5: rogue, guardian, sorceress, warrior, archer (as GameLoader draws them).
  private static final int[] JOB_NAMES = { R.string.systemui_job_rogue, R.string.systemui_job_guardian,
      R.string.systemui_job_sorceress, R.string.systemui_job_warrior, R.string.systemui_job_archer };
  private static final int[] JOB_IMAGES = { R.drawable.bg_job_ro_h792, R.drawable.bg_job_gu_h792,
      R.drawable.bg_job_so_h792, R.drawable.bg_job_wa_h792, R.drawable.bg_job_ar_h792 };
  // CP kind of jobs 1 to 6
  private static final int[] CP_NAMES = { R.string.systemui_cp_energy, R.string.systemui_cp_rage,
      R.string.systemui_cp_mana, R.string.systemui_cp_rage, R.string.systemui_cp_focus, R.string.systemui_cp_mpower };
  // attribute codes 1 to 4: fire, water, land, wind
  private static final int[] ATTR_NAMES = { R.string.systemui_fire, R.string.systemui_water,
      R.string.systemui_land, R.string.systemui_wind };
  // item grades 0 to 5: crude, normal, good, rare, epic, legendary
  private static final int[] GRADE_COLORS = { R.color.lightgrey, R.color.white, R.color.green,
      R.color.blue, R.color.purple, R.color.orange };
  private static final int[] GRADE_COLORS_2 = { R.color.listtextgrey, R.color.darkbrown, R.color.listtextgreen,
      R.color.blue, R.color.purple, R.color.orange4 };
  // professions 1 to 5: detector, archana, tuner, alchemist, chef
  private static final int[] PRO_SKILL_ICONS = { R.drawable.info_title_job_detector, R.drawable.info_title_job_archana,
      R.drawable.info_title_job_tuner, R.drawable.info_title_job_alche, R.drawable.info_title_job_chef };

  private static int pick(int[] table, int index, int fallback) {
    return index >= 0 && index < table.length ? table[index] : fallback;
  }

  // --- socket framing: the two-byte packet size, big-endian

  public static byte[] toBytes(short value) {
    return new byte[] { (byte) (value >> 8), (byte) value };
  }

  public static short toShort(byte[] bytes) {
    return (short) (((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff));
  }

  // --- hashing

  private static String hex(String algorithm, byte[] data) {
    try {
      StringBuilder sb = new StringBuilder();
      for (byte b : MessageDigest.getInstance(algorithm).digest(data)) {
        sb.append(String.format("%02x", b & 0xff));
      }
      return sb.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Log-in password: lowercase hex SHA-256 of the UTF-8 text. */
  public static String encrypt(String password) {
    return hex("SHA-256", password.getBytes(StandardCharsets.UTF_8));
  }

  /** Second password: the four digits read as one decimal number, {0, 4, 2, 7} gives 427. */
  public static int encodeDigits(int[] digits) {
    int value = 0;
    for (int digit : digits) {
      value = value * 10 + digit;
    }
    return value;
  }

  // --- patch files

  /** Lowercase hex MD5 of the file's bytes, or "" when it cannot be read. */
  public static String fileChecksum(String path) {
    File file = new File(path);
    if (!file.isFile()) return "";
    try (InputStream in = new FileInputStream(file)) {
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) > 0;) {
        md5.update(buffer, 0, n);
      }
      StringBuilder sb = new StringBuilder();
      for (byte b : md5.digest()) {
        sb.append(String.format("%02x", b & 0xff));
      }
      return sb.toString();
    } catch (IOException | NoSuchAlgorithmException e) {
      Logger.error(TAG, "checksum " + path + ": " + e);
      return "";
    }
  }

  /**
   * Extracts the entries whose file names are in names into the zip's own folder, flat, and sets
   * extracted[i] for each name written. Other entries are skipped.
   */
  public static void unzip(String zipPath, String[] names, boolean[] extracted) throws IOException {
    File folder = new File(zipPath).getParentFile();
    try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
      byte[] buffer = new byte[8192];
      for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
        String name = new File(entry.getName()).getName();
        for (int i = 0; !entry.isDirectory() && i < names.length; i++) {
          if (!names[i].equals(name)) continue;
          try (OutputStream out = new FileOutputStream(new File(folder, name))) {
            for (int n; (n = zip.read(buffer)) > 0;) {
              out.write(buffer, 0, n);
            }
          }
          extracted[i] = true;
          Logger.debug(TAG, "unzipped " + name);
          break;
        }
      }
    }
  }

  // --- forbidden words (the list from DataManager.getRackList, longest first; may be null)

  public static boolean containsBannedWord(String text, List<?> words) {
    if (text == null || words == null) return false;
    String lower = text.toLowerCase(Locale.ROOT);
    for (Object word : words) {
      if (word != null && word.toString().length() > 0 && lower.contains(word.toString().toLowerCase(Locale.ROOT))) {
        return true;
      }
    }
    return false;
  }

  public static boolean containsAny(String text, List<?> words) {
    return containsBannedWord(text, words);
  }

  /** Replaces every banned word, ignoring case, with as many asterisks as it has characters. */
  public static String filter(String text, List<?> words) {
    if (text == null || words == null) return text;
    String lower = text.toLowerCase(Locale.ROOT);
    if (lower.length() != text.length()) lower = text;
    StringBuilder out = new StringBuilder(text);
    for (Object w : words) {
      String word = w == null ? "" : w.toString().toLowerCase(Locale.ROOT);
      for (int i = word.length() == 0 ? -1 : lower.indexOf(word); i >= 0; i = lower.indexOf(word, i + word.length())) {
        for (int j = i; j < i + word.length(); j++) {
          out.setCharAt(j, '*');
        }
      }
    }
    return out.toString();
  }

  /** Outgoing chat text: the same masking as filter. */
  public static String format(String text, List<?> words) {
    return filter(text, words);
  }

  /**
   * Replies 303, 601 and 608 carry text players wrote (mail, guild notice), each string value
   * URL-encoded (UTF-8): every string value is decoded, then passed through filter. Numbers, keys
   * and the layout are kept.
   */
  public static String decode(String json, List<?> words) {
    try {
      return mask(new JSONObject(json), words).toString();
    } catch (JSONException e) {
      Logger.error(TAG, "decode: " + e);
      return json;
    }
  }

  private static Object mask(Object value, List<?> words) throws JSONException {
    if (value instanceof JSONObject) {
      JSONObject object = (JSONObject) value;
      for (Iterator<String> keys = object.keys(); keys.hasNext();) {
        String key = keys.next();
        object.put(key, mask(object.get(key), words));
      }
    } else if (value instanceof JSONArray) {
      JSONArray array = (JSONArray) value;
      for (int i = 0; i < array.length(); i++) {
        array.put(i, mask(array.get(i), words));
      }
    } else if (value instanceof String) {
      return filter(URLDecoder.decode((String) value, StandardCharsets.UTF_8), words);
    }
    return value;
  }

  // --- coloured HTML text (for Html.fromHtml)

  private static String font(int color, String html) {
    return "<font color=\"" + String.format("#%06X", color & 0xFFFFFF) + "\">" + html + "</font>";
  }

  private static String escape(String text) {
    return TextUtils.htmlEncode(String.valueOf(text)).replace("\n", "<br>");
  }

  // template filled with arg when it has a placeholder, otherwise arg appended
  private static String fill(String template, String arg) {
    if (template.matches("(?s).*" + SPECIFIER + ".*")) {
      try {
        return String.format(template, arg);
      } catch (IllegalFormatException e) {
        Logger.warn(TAG, "template " + template + ": " + e);
      }
    }
    return template + arg;
  }

  /** Wraps each placeholder of the template (the whole text if it has none) in the colour. */
  public static String colorText(int color, String template) {
    if (!template.matches("(?s).*" + SPECIFIER + ".*")) return font(color, template);
    return template.replaceAll(SPECIFIER, font(color, "$0"));
  }

  /** The coloured text followed by the plain rest. */
  public static String colorText(int color, String colored, String rest) {
    return font(color, escape(colored)) + escape(rest);
  }

  public static String applyColor(int color, String template) {
    return colorText(color, template);
  }

  public static String colorize(int color, String template) {
    return colorText(color, template);
  }

  /** The template with the coloured argument in its placeholder, or after it. */
  public static String format(int color, String template, String arg) {
    return fill(template, font(color, escape(arg)));
  }

  public static String formatColoredText(int color, String template, String arg) {
    return format(color, template, arg);
  }

  public static Spanned colorTextWithPrefix(int color, String template, String arg) {
    return Html.fromHtml(format(color, template, arg).replace("\n", "<br>"));
  }

  // --- grade colours (colour resource ids)

  public static int getGradeColor(int grade) {
    return pick(GRADE_COLORS, grade, R.color.white);
  }

  public static int getGradeColorRes(int grade) {
    return getGradeColor(grade);
  }

  public static int getGradeColorId(int grade) {
    return getGradeColor(grade);
  }

  public static int colorResource(int grade) {
    return getGradeColor(grade);
  }

  /** Grade colours readable on the light (paper) rows. */
  public static int getSecondaryGradeColor(int grade) {
    return pick(GRADE_COLORS_2, grade, R.color.darkbrown);
  }

  // --- names (string resource ids)

  public static int getJobName(int job) {
    return pick(JOB_NAMES, job - 1, R.string.charaterinfo_titleunknow);
  }

  public static int getStringId(int job) {
    return getJobName(job);
  }

  /** Items usable by one job only name that job. */
  public static int getClassLimitText(int job) {
    return getJobName(job);
  }

  public static int getCpNameRes(int job) {
    return pick(CP_NAMES, job - 1, R.string.charaterstat_cp);
  }

  /** 0 when the code names no attribute. */
  public static int getAttrNameId(int code) {
    return pick(ATTR_NAMES, code - 1, 0);
  }

  /** Rune slots 7 water, 8 fire, 10 wind, 11 land; -1 for slots without a name. */
  public static int getSlotNameId(int slot) {
    switch (slot) {
    case 7: return R.string.systemui_water;
    case 8: return R.string.systemui_fire;
    case 10: return R.string.systemui_wind;
    case 11: return R.string.systemui_land;
    default: return -1;
    }
  }

  // Item type names come from ClientSharedStringTable, InternalName "ItemType_<code>".
  public static String getTypeName(int type) {
    Object name = DataManager.getInstance().getStringTable().get("ItemType_" + type);
    return name == null ? "" : name.toString();
  }

  public static String getItemTypeName(int type) {
    return getTypeName(type);
  }

  public static String getWeightText(double weight) {
    return new DecimalFormat("0.##").format(weight);
  }

  public static String getUpgradeText(int value) {
    return "+" + value;
  }

  public static String getExtraUpgradeText(int value) {
    return "+" + value;
  }

  public static String getString(Context context, int resId) {
    return context.getString(resId);
  }

  public static String getResourceText(Context context, int resId) {
    return context.getString(resId);
  }

  // --- images (drawable resource ids and bitmaps)

  /** The job picture; the size kind (0 tab bar, 1 list, 2 and 4 large) shares one image per job. */
  public static int getImageResource(int kind, int job) {
    return pick(JOB_IMAGES, job - 1, R.drawable.tabbar_job_dim);
  }

  public static int getCharacterImage(int kind, int job) {
    return getImageResource(kind, job);
  }

  public static int getResourceId(int kind, int job) {
    return getImageResource(kind, job);
  }

  public static int getProSkillIconRes(int index) {
    return pick(PRO_SKILL_ICONS, index - 1, R.drawable.info_title_nojob_1);
  }

  public static int getIconResource(int index) {
    return getProSkillIconRes(index);
  }

  /** Friend state icon: 1 logged out, 2 on mobile, anything else in the game (as TotalInfoFragment counts them). */
  public static int getStateIcon(int state) {
    switch (state) {
    case 1: return R.drawable.chat_icon_logout;
    case 2: return R.drawable.commu_mobile;
    default: return android.R.drawable.presence_online;
    }
  }

  public static int getStateIconResId(int state) {
    return getStateIcon(state);
  }

  /** The icon drawable named "icon_" + id, or the fallback drawable when there is none. */
  public static Bitmap loadBitmap(Context context, int iconId, int fallbackRes) {
    int res = context.getResources().getIdentifier("icon_" + iconId, "drawable", context.getPackageName());
    return BitmapFactory.decodeResource(context.getResources(), res != 0 ? res : fallbackRes);
  }

  public static Bitmap loadBitmap(Context context, int iconId) {
    return loadBitmap(context, iconId, R.drawable.icon_bg_empty);
  }

  public static Bitmap loadItemIcon(Context context, int iconId) {
    return loadBitmap(context, iconId);
  }

  public static Bitmap getIconBitmap(Context context, int iconId) {
    return loadBitmap(context, iconId);
  }

  public static Bitmap getBitmap(Context context, int iconId) {
    return loadBitmap(context, iconId);
  }

  // --- times and dates; durations are in seconds

  private static long parseDate(String date) {
    if (date == null) return 0;
    try {
      return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date.trim()).getTime();
    } catch (ParseException e) {
      try {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date.trim()).getTime();
      } catch (ParseException e2) {
        return 0;
      }
    }
  }

  /** Milliseconds left until the server date, 0 once passed or when it can't be read. */
  public static long getRemainTime(String date) {
    return Math.max(0, parseDate(date) - System.currentTimeMillis());
  }

  public static long remainingTime(String date) {
    return getRemainTime(date);
  }

  /** Whole days, rounded up, in a number of seconds left; 0 once passed. */
  public static int getRemainDays(long seconds) {
    return (int) ((Math.max(0, seconds) + 86399L) / 86400L);
  }

  public static int getDaysLeft(long seconds) {
    return getRemainDays(seconds);
  }

  /** Days left of a mail kept for baseDays that was sent elapsedDays ago. */
  public static int remainDays(int baseDays, int elapsedDays) {
    return Math.max(0, baseDays - elapsedDays);
  }

  public static String formatDate(long millis) {
    return new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(new Date(millis));
  }

  /** "2 h 5 min" in the app's words; under a minute gives the less-than-a-minute text. */
  public static String formatTime(Context context, long seconds) {
    long minutes = Math.abs(seconds) / 60;
    if (minutes == 0) return context.getString(R.string.proskill_lessminute);
    String text = minutes % 60 == 0 ? "" : (minutes % 60) + context.getString(R.string.systemui_minute);
    if (minutes >= 60) {
      text = (minutes / 60) + context.getString(R.string.systemui_time) + (text.length() == 0 ? "" : " " + text);
    }
    return text;
  }

  public static String formatRemainTime(Context context, long seconds) {
    return formatTime(context, seconds);
  }

  public static String getElapsedTime(Context context, long seconds) {
    return formatTime(context, seconds);
  }

  public static String getPassedTimeText(Context context, long seconds) {
    return formatTime(context, seconds);
  }

  // --- money: 1 gold is 1000 silver

  public static long getGold(long money) {
    return money / 1000L;
  }

  public static long getSilver(long money) {
    return money % 1000L;
  }

  /** The number in the text, separators ignored; 0 when there is none. */
  public static long parseLong(String text) {
    try {
      return Long.parseLong(text == null ? "" : text.replaceAll("[^0-9-]", ""));
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /** Shows the field's amount with thousands separators and puts the cursor at its end. */
  public static void formatMoneyView(EditText edit) {
    edit.setText(NumberFormat.getNumberInstance().format(parseLong(edit.getText().toString())));
    edit.setSelection(edit.getText().length());
  }

  // --- views

  public static AlertDialog.Builder createDialog(Context context, int titleRes, int messageRes) {
    return new AlertDialog.Builder(context).setTitle(titleRes).setMessage(messageRes);
  }

  /** Index of the checked button among the group's children, 0 when none is checked. */
  public static int getCheckedIndex(RadioGroup group) {
    View checked = group.findViewById(group.getCheckedRadioButtonId());
    return checked == null ? 0 : Math.max(0, group.indexOfChild(checked));
  }

  /** Inventory cells are 66 dp square. */
  public static int getGridColumnWidth(Context context) {
    return Math.round(66 * context.getResources().getDisplayMetrics().density);
  }

  // Detaches drawables from a view tree that is going away, so their bitmaps can be collected.
  private static void unbind(View view) {
    if (view == null) return;
    if (view.getBackground() != null) view.getBackground().setCallback(null);
    if (view instanceof ImageView) ((ImageView) view).setImageDrawable(null);
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        unbind(group.getChildAt(i));
      }
    }
  }

  public static void releaseView(View view) {
    unbind(view);
  }

  public static void releaseViews(View view) {
    unbind(view);
  }

  public static void recycleView(View view) {
    unbind(view);
  }

  public static void releaseImage(ImageView view) {
    view.setImageDrawable(null);
  }

  /** Back to the top, and an image view loses its old picture. */
  public static void resetView(View view) {
    view.scrollTo(0, 0);
    if (view instanceof ImageView) ((ImageView) view).setImageDrawable(null);
  }

  /** Profile pictures fill their frame without stretching. */
  public static void setupImageView(ImageView view) {
    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
  }

  public static void setupProfileImage(ImageView view) {
    setupImageView(view);
  }

  /** Keeps the arrows above the pages they overlap, so they get the taps. */
  public static void setupButton(Button button) {
    button.bringToFront();
  }

  /** Makes the view at least as large as its background, so the whole frame shows. */
  public static void adjust(View view) {
    Drawable background = view.getBackground();
    if (background != null) {
      view.setMinimumWidth(background.getIntrinsicWidth());
      view.setMinimumHeight(background.getIntrinsicHeight());
    }
  }

  public static void adjustImageView(ImageView view) {
    adjust(view);
  }

  public static void reportInvalidSize(View view) {
    Logger.warn(view, "invalid size " + view.getWidth() + "x" + view.getHeight());
  }
}
