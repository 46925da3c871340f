/*
 * A right-aligned money label that formats amounts with grouping and can show the gold or silver
 * part of a silver total.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.text.NumberFormat;

import kr.co.melrelor.eos.mobile.chn.R;

public class MoneyTextView extends TextView {

	private NumberFormat format = NumberFormat.getNumberInstance();

	private void init() {
		setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		setSingleLine();

		setText(R.string.systemui_zero);
	}

	public MoneyTextView(Context context) {
		super(context);

		init();
	}

	public MoneyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	public MoneyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public long getMoney() {
		// Keeps decimal digits and minus signs, so "1,234" gives 1234. Text without digits throws
		// NumberFormatException.
		return Long.valueOf(getText().toString().replaceAll("[^\\p{Nd}-]", ""));
	}

	/**
	 * The default-locale number format adds grouping, so 1234 shows as 1,234 in an English locale.
	 */
	public void setMoney(long number) {
		setText(format.format(Math.floor(number)));
	}

	/**
	 * 12345 silver shows 12 in yellow, and setMoneyToSilver shows 345 in white.
	 */
	public void setMoneyToGold(long silver) {
		setTextColor(getResources().getColor(R.color.yellow));
		setMoney(silver / 1000);
	}

	public void setMoneyToSilver(long silver) {
		setTextColor(getResources().getColor(R.color.white));
		setMoney(silver % 1000);
	}
}
