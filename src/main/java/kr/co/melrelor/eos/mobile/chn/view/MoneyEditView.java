/*
 * A digit-only money field that clamps what is typed and reports each change by view id. It can be
 * paired with a second field as thousands (high) and units (low), with the total being high times
 * 1000 plus low. The low field calls linkHighView and the high field calls linkLowView, each with
 * the limit for the total. While focused it shows bare digits; otherwise the digits are grouped.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import java.text.NumberFormat;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.util.KeyboardHelper;

public class MoneyEditView extends EditText implements TextWatcher, View.OnFocusChangeListener {

	private NumberFormat format = NumberFormat.getNumberInstance();

	private MoneyEditView highView;
	private MoneyEditView lowView;
	/**
	 * -1 means no limit for an unpaired field.
	 */
	private long maxMoney = -1;
	private CountChangeListener listener;

	private void initView() {
		setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		setInputType(InputType.TYPE_CLASS_NUMBER);
		setSingleLine();

		setOnFocusChangeListener(this);
		addTextChangedListener(this);

		setText(R.string.systemui_zero);
	}

	public MoneyEditView(Context context) {
		super(context);

		initView();
	}

	public MoneyEditView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	public MoneyEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView();
	}

	public void linkHighView(MoneyEditView view, long max) {
		highView = view;
		maxMoney = max;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (getMoney() < 0) {
			setText(R.string.systemui_zero);
		} else if (highView != null) {
			// With max 12345, high 12 and low 500 give 12500, so high becomes 12 and low becomes
			// 345.
			if (getMoney() > maxMoney || highView.getMoney() > maxMoney / 1000
					|| highView.getMoney() * 1000 + getMoney() > maxMoney) {
				highView.setMoney(maxMoney / 1000);
				setMoney(maxMoney % 1000);
			}
		} else if (lowView != null) {
			if (getMoney() > maxMoney / 1000 || lowView.getMoney() > maxMoney
					|| getMoney() * 1000 + lowView.getMoney() > maxMoney) {
				lowView.setMoney(maxMoney % 1000);
				setMoney(maxMoney / 1000);
			}
		} else if (maxMoney != -1 && getMoney() > maxMoney) {
			setMoney(maxMoney);
		}
		// "05" becomes "5". Each setText here runs afterTextChanged again on the corrected text,
		// so the listener can fire more than once per edit.
		if (s.length() > 1) {
			if (s.toString().substring(0, 1).equals("0"))
				setMoney(getMoney());
		}

		if (listener != null)
			listener.onCountChanged(getId());
	}

	public void linkLowView(MoneyEditView view, long max) {
		lowView = view;
		maxMoney = max;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * Keeps only digits and minus signs. "1,234" gives 1234, empty text or only minus signs gives
	 * 0, and other unparsable text, such as too many digits, gives Long.MAX_VALUE, which any limit
	 * then clamps.
	 */
	public long getMoney() {
		Editable obj = super.getText();

		if (obj.length() == 0)
			return 0;
		String digits = obj.toString().replaceAll("[^0-9-]", "");
		try {
			return Long.valueOf(digits);
		} catch (NumberFormatException e) {
			return digits.replace("-", "").length() == 0 ? 0 : Long.MAX_VALUE;
		}
	}

	/**
	 * Losing focus with empty text restores the zero string.
	 */
	@Override
	public void onFocusChange(View view, boolean focused) {
		if (focused) {
			KeyboardHelper.getInstance(getContext()).toggleKeyboard(this);
			setText(getText().toString().replaceAll(",", ""));
			setSelection(getText().length());
		} else {
			if (getText().length() == 0)
				setText(getContext().getString(R.string.systemui_zero));
			else
				setText(format.format(getMoney()));
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void setMax(long number) {
		maxMoney = number;
	}

	/**
	 * While the field is focused, commas are removed to match the editing form.
	 */
	public void setMoney(long number) {
		if (hasFocus()) {
			setText(format.format(Math.floor(number)).replaceAll(",", ""));
		} else {
			setText(format.format(Math.floor(number)));
		}
	}

	public void setOnMoneyChagneAfter(CountChangeListener countChangeListener) {
		listener = countChangeListener;
	}
}
