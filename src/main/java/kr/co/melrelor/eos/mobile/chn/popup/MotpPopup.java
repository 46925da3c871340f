/*
 * A dialog for entering a six-character one-time password. build inflates the layout, wires the
 * buttons, fills the info texts, makes the dialog non-cancelable and starts a MotpTimerThread;
 * call it before show. When the user clicks done, the keyboard is hidden and the length is
 * checked. A valid entry starts a MotpRequestTask that sends the account id and password, and
 * MotpRequestCallback handles the reply. The timer dismisses the dialog once timeoutMillis have
 * passed.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.request.LongStringRequest;
import kr.co.melrelor.eos.util.HtmlFormatter;
import kr.co.melrelor.eos.util.KeyboardHelper;

public class MotpPopup extends Dialog implements View.OnClickListener{

	
	/**
	 * Minimum length that validatePassword accepts; a 5-character entry is rejected.
	 */
	final int maxLength = 6;
	long timerStart;
	/**
	 * Time limit in milliseconds: 600000 ms is 10 minutes.
	 */
	long timeoutMillis = 600000;
	
	Context context;

	EditText passwordField;
	Button doneButton;
	
	/**
	 * Sent with each request, and replaced by the reply's eventType in
	 * MotpRequestCallback.onUpdate.
	 */
	long accountId;
	
	/**
	 * Prefix text passed to colorTextWithPrefix for every info message.
	 */
	String message = "畅游+";
	
	private MotpRequestTask requestTask;

	
	public MotpPopup(Context context, long accountId) {
		super(context);
		
		this.context = context;
		this.accountId = accountId;
	}

	
	/**
	 * When the entry is too short, shows an info popup with only a done button and returns false,
	 * so no request is sent.
	 */
	private boolean validatePassword() {
		if(passwordField.getText().length() < maxLength) {
			MessagePopup p = new MessagePopup(context);
			
			p.setMessage(R.string.chinamotp_info, 
					HtmlFormatter.colorTextWithPrefix(context.getResources().getColor(R.color.winered), context.getString(R.string.chinamotp_info_message), message)
			).hideButton().show();
			return false;
		}
		return true;
	}
	
	
	/**
	* OTP 입력 팝업창을 생성한다.
	*/
	public MotpPopup build() {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout view = (LinearLayout)inflater.inflate(R.layout.p_motp, null);
		
		//OTP 비번 필드
		passwordField = (EditText)view.findViewById(R.id.motp_ed_pw);
		// The watcher is given this dialog so it can react to edits in the field.
		passwordField.addTextChangedListener(new PasswordWatcher(this));
		
		//확인버튼
		doneButton = ((Button)view.findViewById(R.id.nvpopup_btn_done));
		doneButton.setOnClickListener(this);
		
		view.findViewById(R.id.nvpopup_btn_cancel).setOnClickListener(this);
		view.findViewById(R.id.motp_btn_pwchg).setOnClickListener(this);
		view.findViewById(R.id.motp_btn_center).setOnClickListener(this);
		
		((TextView)view.findViewById(R.id.motp_txt_info1)).setText(HtmlFormatter.colorTextWithPrefix(
				context.getResources().getColor(R.color.winered)
				, context.getString(R.string.chinamotp_security1_message)
				, message));
		
		((TextView)view.findViewById(R.id.motp_txt_info2)).setText(HtmlFormatter.colorTextWithPrefix(
				context.getResources().getColor(R.color.winered)
				, context.getString(R.string.chinamotp_security2_message)
				, message));
		setContentView(view);


		// 다이어로그 배경을 투명처리한다.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// The back key can't close the dialog, so it closes only through its buttons, the
		// callback's error path or the timer.
		setCancelable(false);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		getWindow().setAttributes(lp);

		
		// The timer starts here, at build time, not when the dialog is shown.
		MotpTimerThread timer = new MotpTimerThread(this);
		
		timer.start();
		
		return this;
	}


	/**
	 * requestTask is set only when done is clicked with a valid password, so call this only after
	 * a request has started.
	 */
	public void cancelRequest() {
		this.requestTask.cancel();
	}
	

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		
		case R.id.nvpopup_btn_done:
			KeyboardHelper.getInstance(context).hideKeyboard(passwordField);
			
			if(validatePassword()) {
				// A new task is made for each valid click, so requestTask always points to the
				// latest request.
				requestTask = new MotpRequestTask(this, this.getContext());
				requestTask.setFinishOnFailure(false);
				requestTask.setCallback(new MotpRequestCallback(this));
				// The body is the serialized account id and password text.
				requestTask.execute(
						new LongStringRequest(accountId, passwordField.getText().toString()).serialize()
						);
			}
			break;
			
		case R.id.nvpopup_btn_cancel:
			dismiss();
			break;
			
		// The password-change and center buttons only close the dialog.
		case R.id.motp_btn_pwchg:
			dismiss();
			break;
			
		case R.id.motp_btn_center:
			dismiss();
			break;
		}
	}
}
