/*
 * Shows a message together with an amount split into gold (thousands) and silver (remainder). The
 * six-argument setup builds colored HTML from a resource and passes it down. The four-argument int
 * overload resolves the title and calls the String overload, which sets both the title and the
 * done button's text. The three-argument setup hides cancel and widens done instead of setting
 * button text.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.util.HtmlFormatter;

/**
 * 메세지와 금, 은 단위 액수를 보여주는 팝업 
 */
public class MoneyTypePopup extends PopupBase {
	private TextView silverText;
	private TextView goldText;
	private TextView titleText;

	public MoneyTypePopup(Context context) {
		super(context);
	}

	@Override
	protected View createContentView() {
		return createLayout();
	}

	public MoneyTypePopup setup(int titleResource, String html, int typeResource, int typeMessage, long money, int buttonResource) {

		// typeMessage must hold a format specifier, which is filled with html; the color comes
		// from typeResource through HtmlFormatter.colorResource.
		return setup(titleResource,
				String.format(
					HtmlFormatter.colorText(
												getContext().getResources().getColor(HtmlFormatter.colorResource(typeResource)),
												getContext().getResources().getString(typeMessage)),
						html),
				money,
				buttonResource);
	}

	public MoneyTypePopup setup(int titleResource, String message, long currentMoney) {

		super.setTitleResource(titleResource);
		// Hiding cancel leaves done as the only button, so it gets the wide background.
		super.setupCancelButton().setVisibility(View.GONE);
		super.setupDoneButton().setBackgroundResource(R.drawable.popup_btn_w524_r);
		
		// Newlines become <br> because Html.fromHtml treats raw newlines as whitespace.
		titleText.setText(Html.fromHtml(message.replaceAll("\n", "<br>")));
		
		// For example, 2500 gives 2 gold and 500 silver; a negative amount such as -1500 gives -1
		// and -500, since Java's % keeps the sign.
		int gold = (int) (currentMoney/1000L);
		int silver = (int) (currentMoney%1000L);
		
		goldText.setText(String.valueOf(gold));
		silverText.setText(String.valueOf(silver));
		
		return this;
	}

	public MoneyTypePopup setup(int titleResource, String title, long currentMoney, int buttonResource) {
		return setup(this.getContext().getString(titleResource), title, currentMoney, buttonResource);
	}
	
	/**
	 * Same split as the three-argument setup, but it keeps both buttons' visibility and sets the
	 * done button's text from buttonResource.
	 */
	public MoneyTypePopup setup(String titleText, String message, long currentMoney, int buttonResource) {

		super.setTitleAndDoneText(titleText, buttonResource);
		this.titleText.setText(Html.fromHtml(message.replaceAll("\n", "<br>")));
		
		int gold = (int) (currentMoney/1000L);
		int silver = (int) (currentMoney%1000L);
		
		goldText.setText(String.valueOf(gold));
		silverText.setText(String.valueOf(silver));
		
		return this;
	}

	
	/**
	 * Finds the message, gold and silver TextViews from p_moneytype for the setup methods.
	 */
	protected ViewGroup createLayout() {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.p_moneytype, null);
		
		titleText = (TextView)view.findViewById(R.id.moneytypepopup_txt_message);
		goldText = (TextView)view.findViewById(R.id.moneytypepopup_txt_gold);
		silverText = (TextView)view.findViewById(R.id.moneytypepopup_txt_silver);

		return (ViewGroup)view;
	}
}
