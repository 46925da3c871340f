/*
 * Shows a simple message popup using the p_messagedone layout. The setMessage overloads set the
 * title and body from resource ids, a Spanned or plain strings, and each returns this for
 * chaining. The setupCancelButton override keeps the cancel button so that hideButton can hide it
 * later.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;

public class MessagePopup extends PopupBase {
	
	private TextView textView;
	private Button button;

	public MessagePopup(Context context) {
		super(context);
	}

	@Override
	protected View createContentView() {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.p_messagedone, null);
        textView = (TextView)view.findViewById(R.id.messagdone_txt);
        return view;
	}

	public MessagePopup setMessage(int titleResource, int messageResource) {
		super.setTitleResource(titleResource);
		// This overload takes a string resource id, which setText resolves to its text.
		textView.setText(messageResource);
		return this;
	}
	
	public MessagePopup setMessage(int titleResource, Spanned spanned) {
		super.setTitleResource(titleResource);
		textView.setText(spanned);
		return this;
	}
	
	public MessagePopup setMessage(int titleResource, String message) {
		super.setTitleResource(titleResource);
		textView.setText(message);
		return this;
	}

	public MessagePopup setMessage(String titleText, String message) {
		super.setTitleText(titleText);
		textView.setText(message);
		return this;
	}
	
	/**
	 * 사용할 버튼을 설정한다.
	 */
	@Override
	protected Button setupCancelButton() {
		// Keeps the button so hideButton can reach it; hideButton must not run before this method
		// has run.
		button = super.setupCancelButton();
		return button;
	}
	
	/**
	 * 확인 버튼만 제공하도록 설정한다.
	 */
	public MessagePopup hideButton() {
		button.setVisibility(View.GONE);
		// With cancel gone, the done button gets the wide single-button background.
		super.setupDoneButton().setBackgroundResource(R.drawable.popup_btn_w524_r);
		return this;
	}
}
