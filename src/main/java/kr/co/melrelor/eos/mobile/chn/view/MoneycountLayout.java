/*
 * Shows an amount as two labels built in code, with silver at the right edge and gold filling the
 * space to its left. setMoneyview splits a total by 1000 into the two labels. setMoney either
 * shows zero at once or hands the gap between the target and shownMoney to a MoneyCountAnimator.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.util.Logger;

public class MoneycountLayout extends RelativeLayout {

	/**
	 * A fixed id lets the gold label's LEFT_OF rule name the silver label, so it must not clash
	 * with sibling ids.
	 */
	private final int silverViewId = 111;

	private final int widthConstant = 50;
	private final int heightConstant = 40;
	
	private TextView goldView;
	private TextView silverView;

	private void initViews() {
		int paddingR = getResources().getDimensionPixelSize(R.dimen.moneycnt_paddingr);
		int marginR = getResources().getDimensionPixelSize(R.dimen.moneycnt_marginr);

		LayoutParams toprule = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		toprule.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		silverView = new TextView(getContext());
		silverView.setId(silverViewId);
		silverView.setTextSize(10);
		silverView.setTextColor(getResources().getColor(R.color.white));
		silverView.setGravity(Gravity.RIGHT);
		silverView.setBackgroundResource(R.drawable.tabbar_silver_state);
		silverView.setText(R.string.systemui_zero);
		silverView.setPadding(0, 0, paddingR, 0);
		silverView.setLayoutParams(toprule);

		addView(silverView);

		// FILL_PARENT with LEFT_OF stretches gold from the left edge to marginR short of silver.
		LayoutParams bottomrule = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		bottomrule.addRule(RelativeLayout.LEFT_OF, silverViewId);
		bottomrule.setMargins(0, 0, marginR, 0);

		goldView = new TextView(getContext());
		goldView.setGravity(Gravity.RIGHT);
		goldView.setTextSize(10);
		goldView.setTextColor(getResources().getColor(R.color.white));
		goldView.setBackgroundResource(R.drawable.tabbar_gold);
		goldView.setText(R.string.systemui_zero);
		goldView.setPadding(0, 0, paddingR, 0);
		goldView.setLayoutParams(bottomrule);

		addView(goldView);
	}

	public MoneycountLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initViews();
	}

	public MoneycountLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews();
	}

	public MoneycountLayout(Context context) {
		super(context);

		initViews();
	}

	/**
	 * 12345 shows gold 12 and silver 345. Silver is not zero-padded, so 12005 shows 5.
	 */
	final void setMoneyview(long s) {
		long silver = s % 1000;
		long gold = s / 1000;
		silverView.setText(String.valueOf(silver));
		goldView.setText(String.valueOf(gold));
	}

	// 실제 보여지고 있는 금액
	long shownMoney;

	// 현재 보여줘야 할 금액
	long money;

	/**
	 * Zero is shown at once and recorded in shownMoney. Any other amount starts an animator with
	 * the gap between the target and shownMoney, which is not changed here in that case.
	 */
	public void setMoney(long money) {
		// For example, with shownMoney at 1000, setMoney(1500) gives an offset of 500.
		this.money = money;

		long offset = this.money - shownMoney;

		// Logs the offset at error level on every call.
		Logger.error(this, "setMoney" + offset);

		if (money == 0) {
			shownMoney = 0;
			setMoneyview(money);
		} else {
			// A new animator starts on each nonzero call, and nothing here stops one started
			// earlier.
			MoneyCountAnimator moneyCountAnimator = new MoneyCountAnimator(this, offset);
			moneyCountAnimator.start();
		}
	}
}
