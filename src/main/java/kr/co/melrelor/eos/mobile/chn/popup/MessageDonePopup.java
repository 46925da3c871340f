/*
 * Shows one formatted message with a done button. The message resource is colored through
 * HtmlFormatter, the caller's text is put into it, and the result is rendered as HTML.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.util.HtmlFormatter;

/**
 * 메세지를 보여주는 팝업
 */
public class MessageDonePopup extends PopupBase {
	private TextView messageText;

	public MessageDonePopup(Context context) {
		super(context);
	}

	@Override
	protected View createContentView() {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View messageDone = inflater.inflate(R.layout.p_messagedone, null);
        messageText = (TextView)messageDone.findViewById(R.id.messagdone_txt);
        return messageDone;
	}

	/**
	 * htmlTagResource picks the color through HtmlFormatter.colorResource, and doneResource sets
	 * the done button's text.
	 */
	public MessageDonePopup showMessage(int titleResource, String message, int htmlTagResource, int messageResource, int doneResource) {
		super.setTitleAndDoneText(getContext().getString(titleResource), doneResource);
		String msgFormat = HtmlFormatter.colorText(
							getContext().getResources().getColor(HtmlFormatter.colorResource(htmlTagResource)),
							getContext().getResources().getString(messageResource));
		// The caller's message fills the format specifier in messageResource; if the resource has
		// none, the message is dropped. Any HTML in the message is interpreted by Html.fromHtml.
		String msgText = String.format(msgFormat, message);
		messageText.setText(Html.fromHtml(msgText));
		return this;
	}
}
