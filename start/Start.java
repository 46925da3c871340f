// The start: runs the app under Robolectric against the stand-ins and takes one action a line from standard input.
package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.file.Paths;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kr.co.melrelor.eos.mobile.chn.app.LoadingActivity;
import kr.co.melrelor.eos.mobile.chn.chat.WebConnector;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.GameServer;
import stubs.WebHost;

/**
 * Actions: "tap NAME" (a view's id name or its text), "type NAME TEXT" (into a field), "back",
 * "show" (prints each shown view: id name, kind, text), "png FILE". Input ends the run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	private static final String EOF = "\u0000";
	private Activity activity;

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = new JUnitCore().run(Start.class);
		if (!result.wasSuccessful()) {
			System.err.println(result.getFailures());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		GameServer game = new GameServer(Paths.get("stubs/game-data.json"));
		game.start();
		WebHost web = new WebHost(game.port());
		web.start();
		WebConnector.zoneListUrl = WebConnector.zoneListUpdateUrl = WebConnector.zoneListLiveUrl
				= WebConnector.zoneListQaUrl = WebConnector.zoneListDefaultUrl = web.zoneListUrl();

		final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread() {
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
					for (String line; (line = in.readLine()) != null;) {
						lines.put(line);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				lines.add(EOF);
			}
		};
		reader.setDaemon(true);
		reader.start();

		activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		settle(3000);
		for (String line; !(line = lines.take()).equals(EOF);) {
			line = line.trim();
			if (line.length() > 0) {
				System.out.println("> " + line);
				int toasts = ShadowToast.shownToastCount();
				act(line);
				settle(1500);
				// a person waits while a progress dialog shows
				for (int i = 0; i < 60 && ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog
						&& ShadowDialog.getLatestDialog().isShowing(); i++) {
					settle(500);
				}
				if (ShadowToast.shownToastCount() > toasts) {
					System.out.println("toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
				}
			}
		}
		web.stop();
		game.stop();
	}

	/** Runs the main looper for a while, as the phone would while a person looks, and follows started activities. */
	private void settle(long millis) throws InterruptedException {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				try {
					Class<? extends Activity> kind = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
					activity = Robolectric.buildActivity(kind, next).setup().get();
				} catch (ClassNotFoundException e) {
					System.out.println("cannot start " + next);
				}
			}
			Thread.sleep(50);
		}
	}

	private View root() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			return dialog.getWindow().getDecorView();
		}
		return activity.getWindow().getDecorView();
	}

	private void act(String line) throws Exception {
		String[] words = line.split(" ", 3);
		String verb = words[0];
		if (verb.equals("tap")) {
			words = line.split(" ", 2);
		}
		if (verb.equals("back")) {
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				dialog.onBackPressed();
			} else {
				activity.onBackPressed();
			}
		} else if (verb.equals("show")) {
			print(root(), "");
		} else if (verb.equals("png") && words.length > 1) {
			View view = root();
			Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			FileOutputStream out = new FileOutputStream(words[1]);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("saved " + words[1]);
		} else if ((verb.equals("tap") || verb.equals("type")) && words.length > 1) {
			View view = find(root(), words[1]);
			if (view == null && verb.equals("tap")) {
				pick(root(), words[1]);
			} else if (view == null) {
				System.out.println("no view " + words[1]);
			} else if (verb.equals("tap")) {
				tap(view);
			} else {
				((TextView) view).setText(words.length > 2 ? words[2] : "");
			}
		} else {
			System.out.println("actions: tap NAME | type NAME TEXT | back | show | png FILE");
		}
	}

	private String idName(View view) {
		if (view.getId() == View.NO_ID || (view.getId() >>> 24) == 0) {
			return "";
		}
		try {
			return view.getResources().getResourceEntryName(view.getId());
		} catch (Exception e) {
			return "";
		}
	}

	private View find(View view, String name) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (name.equals(idName(view))
				|| (view instanceof TextView && name.equals(((TextView) view).getText().toString()))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A view in a list row that takes no click of its own taps its row, as a finger would. */
	private void tap(View view) {
		for (View row = view; !view.isClickable() && row.getParent() instanceof View; row = (View) row.getParent()) {
			if (row.getParent() instanceof AdapterView) {
				AdapterView list = (AdapterView) row.getParent();
				int position = list.getPositionForView(row);
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
				return;
			}
		}
		view.performClick();
	}

	/** Taps an entry of a list or spinner by its text, laid out or not. */
	private boolean pick(View view, String name) {
		if (view.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (view instanceof AdapterView && ((AdapterView) view).getAdapter() != null) {
			AdapterView list = (AdapterView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				if (name.equals(String.valueOf(list.getAdapter().getItem(i)))) {
					if (list instanceof Spinner) {
						list.setSelection(i);
					} else {
						list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getAdapter().getItemId(i));
					}
					return true;
				}
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (pick(group.getChildAt(i), name)) {
					return true;
				}
			}
		}
		if (view == root()) {
			System.out.println("no view " + name);
		}
		return false;
	}

	private void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		String id = idName(view);
		if (id.length() > 0 || text.length() > 0) {
			System.out.println(indent + (id.length() > 0 ? id : "-") + " " + view.getClass().getSimpleName() + text);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
