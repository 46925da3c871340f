/*
 * Progress dialog that hides its numeric progress text. Once the dialog is created, it finds the
 * superclass field named mProgressNumber through reflection and sets that view to GONE.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import kr.co.melrelor.eos.util.Logger;

/**
 * progress dialog with hidden progress percentage.
 *
 */
class HiddenProgressDialog extends ProgressDialog {
	final PatchManager owner;

	public HiddenProgressDialog(PatchManager owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {

			Method m = TextView.class.getMethod("setVisibility", new Class[] { Integer.TYPE });

			// Only the direct superclass's declared fields are searched, which is ProgressDialog
			// for this class, and the name match ignores case. If no field matches, nothing is
			// hidden and no warning is logged.
			Class superclass = getClass().getSuperclass();
			Field[] fields = superclass.getDeclaredFields();

			for (Field field : fields) {
				if (field.getName().equalsIgnoreCase("mProgressNumber")) {
					field.setAccessible(true);
					m.invoke((TextView) field.get(this), View.GONE);
				}
			}

		} catch (Exception e) {
			Logger.warn(this, "Fail to Invisible !!!");
		}
	}
}
