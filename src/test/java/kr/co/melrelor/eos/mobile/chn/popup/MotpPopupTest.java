/*
 * Shows the one-time code popup in a bare Robolectric activity and checks its code field and its
 * refusal of a short code. After Done is tapped with a short code, the refusal must appear in a
 * separate dialog. texts collects that dialog's text so it can be compared with the string
 * resource.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The one-time code popup, inflated from its layout: the code is capped at six characters and a shorter one is refused. */
@RunWith(RobolectricTestRunner.class)
public class MotpPopupTest {

	/**
	 * Joins the text of every TextView under the view, one per line, depth first; other leaf views
	 * add nothing.
	 */
	private static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString() + "\n";
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	@Test
	public void shortCodeIsRefusedWithTheInfoMessage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// build inflates the popup from its layout, which is why the id lookups below work.
		MotpPopup popup = new MotpPopup(activity, 1L).build();
		popup.show();
		EditText code = (EditText) popup.findViewById(R.id.motp_ed_pw);
		code.setText("12345678");
		// Setting eight digits keeps the first six, so the field caps input at six characters.
		assertEquals("123456", code.getText().toString());

		code.setText("12345");
		popup.findViewById(R.id.nvpopup_btn_done).performClick();
		// Idling the main looper runs the work posted by the click, so the message dialog has been
		// shown by the next line.
		ShadowLooper.idleMainLooper();
		Dialog message = ShadowDialog.getLatestDialog();
		// The message must be a new dialog, not the code popup itself.
		assertNotSame(popup, message);
		assertTrue(texts(message.getWindow().getDecorView())
				.contains(activity.getString(R.string.chinamotp_info_message)));
	}
}
